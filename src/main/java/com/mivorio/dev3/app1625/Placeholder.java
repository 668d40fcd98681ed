/*
 * Final class with no members beyond the implicit public constructor.
 */
package com.mivorio.dev3.app1625;

public final class Placeholder {
}

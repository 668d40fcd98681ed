/*
 * Pairs a resolved app with a float weight, sorts by weight from largest to smallest, and bases
 * equality and hashing on the weight alone.
 */
package com.mivorio.dev3.app1625;

import android.content.pm.ResolveInfo;

import java.math.BigDecimal;

public final class ResolveWeight implements Comparable<ResolveWeight> {
    public float weight;
    public final ResolveInfo resolveInfo;
    final ShareIntentFactory owner;

    public ResolveWeight(ShareIntentFactory factory, ResolveInfo resolveInfo) {
        super();
        owner = factory;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public final int compareTo(ResolveWeight another) {
        // Subtracting raw bit patterns orders non-negative weights from largest to smallest.
        // Example: this = 2.0 and another = 1.0 gives a negative result, so 2.0 sorts first.
        return Float.floatToIntBits(another.weight) - Float.floatToIntBits(weight);
    }

    @Override

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ResolveWeight other = (ResolveWeight) obj;
        // Only the weight is compared, so entries for different apps with the same weight are
        // equal; hashCode agrees with this.
        if (Float.floatToIntBits(weight) != Float.floatToIntBits(other.weight)) {
            return false;
        }
        return true;
    }

    @Override

    public final int hashCode() {
        int result = 1;
        result = 31 * result + Float.floatToIntBits(weight);
        return result;
    }

    @Override

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("resolveInfo:").append(resolveInfo.toString());
        // BigDecimal prints the float's exact binary value, so 0.1f shows as
        // 0.100000001490116119384765625.
        builder.append("; weight:").append(new BigDecimal(weight));
        builder.append("]");
        return builder.toString();
    }
}

package com.b.a.a;

/**
 * Stand-in for a rule of an unidentified obfuscated XML path-rule parser (com.b.a.a.a), written
 * from its callers: a rule names an element path and the attributes to read from that element;
 * the parser calls a(index, value, model) for each element on that path.
 */
public class a {
	final String path;
	final String[] attributes;

	/** Registers the rule with the parser; with no attribute names the element's text is the value. */
	public a(final c parser, final String path, final String... attributes) {
		this.path = path;
		this.attributes = attributes;
		parser.rules.add(this);
	}

	/** Called with the index of the attribute read (0 for text), its value and the parse's model. */
	public void a(final int index, final String value, final Object model) {
	}
}

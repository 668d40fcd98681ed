package com.mivorio.dev3.app1625;

/**
 * A feed rule: the URI read on the given element path, from the first of the given attributes that
 * it has, becomes the entry's thumbnail.
 */
final class ThumbBinderA extends com.b.a.a.a {
    final ThumbOwner owner;

    ThumbBinderA(ThumbOwner owner, com.b.a.a.c parser, String path, String ... attributes) {
        super(parser, path, attributes);
        this.owner = owner;
    }

    /**
     * The index is ignored; the model must be a FeedEntry or the cast throws.
     */
    @Override
    public final void a(int index, String uri, Object model) {
        ((FeedEntry) model).setField("thumb", uri);
    }
}

package com.mivorio.dev3.app1625;

/**
 * Binds a resolved thumbnail URI into a feed entry for the given media id and URI candidates.
 */
final class ThumbBinderB extends com.b.a.a.a {
    final ThumbOwner owner;

    ThumbBinderB(ThumbOwner owner_arg, com.b.a.a.c provider, String mediaStoreId, String ... thumbUriCandidates) {
        super(provider, mediaStoreId, thumbUriCandidates);
        owner = owner_arg;
    }

    /**
     * Index is ignored; Model must be a FeedEntry or the cast throws.
     */
    @Override
    public final void a(int Index, String uri, Object Model) {
        ((FeedEntry) Model).setField("thumb", uri);
    }
}

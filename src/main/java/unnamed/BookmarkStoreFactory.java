/*
 * Dagger factory that returns a new BookmarkStore on each get, passed through Consumers.peek with
 * the members injector; nothing is cached here.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds a BookmarkStore and injects it on every call.
 */
public final class BookmarkStoreFactory implements Factory<BookmarkStore> {
    private final MembersInjector<BookmarkStore> injector;

    private BookmarkStoreFactory(MembersInjector<BookmarkStore> injector) {
        this.injector = injector;
    }

    @Override
    public BookmarkStore get() {
        return Consumers.peek(injector, new BookmarkStore());
    }

    public static Factory<BookmarkStore> create(MembersInjector<BookmarkStore> injector) {
        return new BookmarkStoreFactory(injector);
    }
}

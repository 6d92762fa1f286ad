/*
 * Immutable record of the three strings that name an ad; the public final fields are set once in
 * the constructor, with no null checks.
 */
package unnamed;

/**
 * Which ad a callback is about: the unit id it was loaded with, the network ("admob", "fan") and
 * the format ("banner", "nativebanner", "nativecard", "interstitial", "video").
 */
public final class AdIdentity {
    public final String id;
    public final String network;
    public final String type;

    public AdIdentity(String id, String network, String type) {
        this.id = id;
        this.network = network;
        this.type = type;
    }
}

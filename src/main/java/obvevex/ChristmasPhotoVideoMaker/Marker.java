/*
 * Declares an empty interface with no members, which serves only to tag the types that implement
 * it.
 */
package obvevex.ChristmasPhotoVideoMaker;

public interface Marker {}

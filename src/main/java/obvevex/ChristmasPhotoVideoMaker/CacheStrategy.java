package obvevex.ChristmasPhotoVideoMaker;

/**
 * What a request keeps once decoded. SOURCE: nothing, the file is decoded again each time
 * (frames rewritten at the same path). Without a strategy the result stays in the memory cache.
 */
public enum CacheStrategy {
    SOURCE
}

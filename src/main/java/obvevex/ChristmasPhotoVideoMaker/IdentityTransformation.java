/*
 * A transformation that returns its input resource unchanged and reports an empty id; INSTANCE is
 * one shared object for every resource type.
 */
package obvevex.ChristmasPhotoVideoMaker;

public class IdentityTransformation<Z> implements ResourceTransformation<Z, Z> {
    public static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

    @Override
    public Resource<Z> transform(Resource<Z> resource) { return resource; }

    @Override
    public String getId() { return ""; }
}

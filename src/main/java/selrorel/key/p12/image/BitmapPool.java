package selrorel.key.p12.image;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapPool {
    @Inject
    public BitmapPool() {}
}

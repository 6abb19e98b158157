package selrorel.key.p12.pdf;

import javax.inject.Inject;

public class PdfManager {
    @Inject
    public PdfManager() {}
}

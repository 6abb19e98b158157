package selrorel.key.p12.model;

import javax.inject.Inject;

/**
 * Makes the folios of the library.
 */
public class FolioFactory {
    @Inject
    public FolioFactory() {}

    /**
     * @return a new folio of the library, with its id and the address of its root
     */
    public Folio createFolio(String id, String rootUri) {
        Folio folio = new Folio(id, rootUri);
        return folio;
    }
}

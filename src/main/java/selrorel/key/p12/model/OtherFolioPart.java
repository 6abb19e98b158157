package selrorel.key.p12.model;

import javax.inject.Inject;

import selrorel.key.p12.persistence.ApplicationOpenHelper;

/**
 * A part of a folio that is not an article.
 */
public class OtherFolioPart extends FolioPart {
    @Inject
    static ApplicationOpenHelper _openHelper;

    public OtherFolioPart(Folio folio, String id) {
        super(folio, id);
    }
}

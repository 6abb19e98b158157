package selrorel.key.p12.model;

import selrorel.key.p12.utils.ModificationKey;

/**
 * A part of a folio; the folio's key may change it too.
 */
public class FolioPart extends ContentImpl<FolioPart> {
    private final Folio _folio;
    private final String _id;
    private boolean _installed;

    public FolioPart(Folio folio, String id) {
        _folio = folio;
        _id = id;
    }

    @Override
    protected boolean validateOwnerKey(ModificationKey key) {
        return _folio != null && _folio.validateKey(key);
    }

    public Folio getFolio() {
        return _folio;
    }

    public String getId() {
        return _id;
    }

    public String getLocalStorageId() {
        return _id;
    }

    public boolean isInstalled() {
        return _installed;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        boolean old = _installed;
        _installed = installed;
        changed("installed", old, installed);
    }
}

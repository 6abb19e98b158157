package selrorel.key.p12.library.operation;

import selrorel.key.p12.model.Folio;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Reads the articles of a folio lazily, from a start index on, then the rest.
 */
public class FolioParse extends Operation<FolioParse.Progress> {
    public static class Progress {
    }

    private final Folio _folio;
    private final int _startIndex;

    FolioParse(Folio folio, int startIndex, SignalFactory signalFactory) {
        super(null, false, signalFactory);
        _folio = folio;
        _startIndex = startIndex;
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void work() throws Exception {
    }
}

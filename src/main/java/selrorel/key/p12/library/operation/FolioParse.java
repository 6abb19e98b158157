package selrorel.key.p12.library.operation;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import javax.inject.Inject;

import selrorel.key.p12.foliomodel.Tile;
import selrorel.key.p12.foliomodel.parser.FolioXmlReader;
import selrorel.key.p12.folioview.model.FolioViewModel;
import selrorel.key.p12.model.Article;
import selrorel.key.p12.model.Folio;
import selrorel.key.p12.signal.SignalFactory;

/**
 * Reads the articles of a folio lazily, from a start index on, then the rest. Each article read
 * gets its tiles, is marked parsed and is announced on the view model's article-parsed signal.
 * The first article that cannot be read ends the operation with that error.
 */
public class FolioParse extends Operation<FolioParse.Progress> {
    public static class Progress {
    }

    @Inject
    FolioXmlReader _folioXmlReader;
    @Inject
    Context _context;
    @Inject
    FolioViewModel _viewModel;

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
        List<Article> articles = _folio.getArticles();
        int count = articles.size();
        Uri root = Uri.parse(_folio.getRootUri());
        for (int i = 0; i < count; i++) {
            throwIfCancelled();
            Article article = articles.get((_startIndex + i) % count);
            synchronized (article) {
                if (article.isParsed()) {
                    continue;
                }
                Uri folder = root.buildUpon().appendEncodedPath(article.getFolder()).build();
                List<Tile> tiles = _folioXmlReader.readArticleXml(_context.getContentResolver()
                        .openInputStream(Uri.withAppendedPath(folder, FolioXmlReader.ARTICLE_XML)), folder);
                article.getTiles().addAll(tiles);
                article.setParsed(true);
            }
            _viewModel.articleParsed(article);
        }
    }
}

/*
 * Round-trips a Folio with articles, parts, orientation, binding, scroll position and install
 * state through its DAO. It checks what a reload returns and that repeated persists do not add
 * rows. Finally it checks that unpersisting removes the folio together with its articles and
 * parts.
 */
package selrorel.key.p12.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selrorel.key.p12.foliomodel.SupportedOrientations;
import selrorel.key.p12.utils.ModificationKey;

@RunWith(RobolectricTestRunner.class)
public class FolioTest {
    /**
     * Reads the private modificationKey of ContentImpl by reflection, because setters such as
     * setInstalled need the item's own key.
     */
    private static ModificationKey keyOf(ContentImpl<?> item) throws Exception {
        Field field = ContentImpl.class.getDeclaredField("modificationKey");
        field.setAccessible(true);
        return (ModificationKey) field.get(item);
    }

    @Test
    public void reloadedFolioHasItsArticlesInOrderPartsPositionAndFlags() throws Exception {
        Folio folio = new Folio("issue", "file:///issue");
        for (String id : asList("cover", "about", "back")) {
            // Each article's title is its id plus an exclamation mark and its folder is its id
            // plus a slash; only "about" is marked as trusted content.
            folio.getArticles().add(new Article(folio, id, id + "!", id + "/", id.equals("about")));
        }
        folio.getPartsMap().put("sound", new OtherFolioPart(folio, "sound"));
        folio.getPartsMap().put("extra", new OtherFolioPart(folio, "extra"));
        folio.setSupportedOrientations(SupportedOrientations.PORTRAIT_ONLY);
        folio.setRightBinding(true);
        folio.setScrollPosition(new ScrollPosition(2));
        ModificationKey key = keyOf(folio);
        folio.setInstalled(key, true);
        folio.setInstalledVersion(key, 4);
        folio.getPartsMap().get("extra").setInstalled(key, true);
        folio.persist();
        // Persisted twice on purpose; the article count checked below shows repeat persists do not
        // duplicate rows.
        folio.persist();

        Folio loaded = Folio.getDao().queryForId("issue");
        List<String> articles = new ArrayList<>();
        for (Article article : loaded.getArticles()) {
            assertSame(loaded, article.getFolio());
            articles.add(article.getId() + article.getTitle() + article.getFolder() + article.isTrustedContent());
        }
        for (FolioPart part : loaded.getPartsMap().values()) {
            articles.add(part.getId() + part.isInstalled());
        }
        // The articles come back in insertion order, each pointing at the loaded folio. The parts
        // follow in insertion order, with only "extra" installed.
        assertEquals(asList("covercover!cover/false", "aboutabout!about/true", "backback!back/false",
                "soundfalse", "extratrue"), articles);
        assertEquals(asList(new ScrollPosition(2), SupportedOrientations.PORTRAIT_ONLY, true, true, 4),
                asList(loaded.getScrollPosition(), loaded.getSupportedOrientations(), loaded.isRightBinding(),
                        loaded.isInstalled(), loaded.getInstalledVersion()));

        // Persisting a freshly loaded copy must still leave exactly three article rows.
        Folio.getDao().queryForId("issue").persist();
        assertEquals(3, Article.getDao().countOf());
        loaded.unpersist();
        // A zero sum over all three tables shows that unpersist removes the articles, the parts
        // and the folio.
        assertEquals(0, Article.getDao().countOf() + OtherFolioPart.getDao().countOf() + Folio.getDao().countOf());
    }
}

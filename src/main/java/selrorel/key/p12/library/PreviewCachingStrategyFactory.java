/*
 * Creates PreviewCachingStrategy objects for a given CoverGridView, handing each one the same
 * injected FolioPreviewProvider, which is set by field injection after the empty constructor runs.
 */
package selrorel.key.p12.library;

import javax.inject.Inject;
import javax.inject.Singleton;

import selrorel.key.p12.library.preview.FolioPreviewProvider;

@Singleton
public class PreviewCachingStrategyFactory
{
	@Inject
	FolioPreviewProvider _folioPreviewProvider;

	/**
	 * Creates a caching strategy for the given cover grid view.
	 */
	public PreviewCachingStrategy create( final CoverGridView theCoverGridView )
	{
		return new PreviewCachingStrategy( theCoverGridView, _folioPreviewProvider );
	}

	@Inject
	public PreviewCachingStrategyFactory()
	{
	}
}

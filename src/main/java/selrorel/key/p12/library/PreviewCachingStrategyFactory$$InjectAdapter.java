/*
 * Builds PreviewCachingStrategyFactory instances for the dependency-injection graph. attach looks
 * up the FolioPreviewProvider binding, and getDependencies reports it as a members-injection
 * dependency. get creates the factory with its no-argument constructor and then fills its field
 * through injectMembers. attach has to run before get or injectMembers, because the binding field
 * stays null until then.
 */
package selrorel.key.p12.library;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import selrorel.key.p12.library.preview.FolioPreviewProvider;

/**
 * A {@code @Inject}-generated {@link dagger.internal.Binding} for {@link selrorel.key.p12.library.PreviewCachingStrategyFactory}
 */
public final class PreviewCachingStrategyFactory$$InjectAdapter
		extends Binding<PreviewCachingStrategyFactory>
		implements MembersInjector<PreviewCachingStrategyFactory>,
			Provider<PreviewCachingStrategyFactory>
{
	private Binding<FolioPreviewProvider> _folioPreviewProvider;

	public PreviewCachingStrategyFactory$$InjectAdapter()
	{
		// The two keys name the provided type and its members-injection entry; true marks the
		// binding as a singleton, matching the class's @Singleton annotation.
		super( "selrorel.key.p12.library.PreviewCachingStrategyFactory",
				"members/selrorel.key.p12.library.PreviewCachingStrategyFactory",
				true,
				PreviewCachingStrategyFactory.class );
	}

	@Override
	public void attach( final Linker linker )
	{
		_folioPreviewProvider = ( Binding<FolioPreviewProvider> ) linker.requestBinding( "selrorel.key.p12.library.preview.FolioPreviewProvider",
				PreviewCachingStrategyFactory.class );
	}

	@Override
	public void getDependencies( final Set< Binding< ? > > getBindings,
								 final Set< Binding< ? > > injectMembersBindings )
	{
		injectMembersBindings.add( _folioPreviewProvider );
	}

	@Override
	public PreviewCachingStrategyFactory get()
	{
		PreviewCachingStrategyFactory result = new PreviewCachingStrategyFactory();
		injectMembers( result );
		return result;
	}

	@Override
	public void injectMembers( final PreviewCachingStrategyFactory object )
	{
		object._folioPreviewProvider = _folioPreviewProvider.get();
	}
}

/*
 * Fills a Koin module when invoked on it. It registers one singleton PlaybackConnectionImpl in the
 * root scope, created by PlayerServiceFactory, and binds the same factory to the
 * PlaybackConnection interface, so lookups by either type get the one shared instance. AppModule
 * passes INSTANCE to ModuleKt.module.
 */
package app.ui;

import app.playback.PlaybackConnection;
import app.playback.PlaybackConnectionImpl;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;

public final class AppModuleDefinition extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Module, kotlin.Unit> {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();
    @Override
    public kotlin.Unit invoke(Module receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");

        Kind kind = Kind.Singleton;
        PlayerServiceFactory scopedInstance = PlayerServiceFactory.INSTANCE;
        org.koin.core.qualifier.Qualifier rootScope = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // The definition has no qualifier and an empty list of secondary types; the interface type
        // is added afterwards through bind, not here.
        BeanDefinition<PlaybackConnectionImpl> beanDefinition = new BeanDefinition<>(rootScope, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlaybackConnectionImpl.class), null, scopedInstance, kind, kotlin.collections.CollectionsKt.emptyList());
        org.koin.core.instance.SingleInstanceFactory<PlaybackConnectionImpl> factory = new org.koin.core.instance.SingleInstanceFactory<>(beanDefinition);
        // Registers the factory under a key built from the primary type and the root scope
        // qualifier, with no named qualifier.
        receiver.saveMapping(org.koin.core.definition.BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, rootScope), factory, false);
        // Also expose the single instance under its interface type.
        kotlin.reflect.KClass<?> classType = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlaybackConnection.class);
        org.koin.dsl.DefinitionBindingKt.bind(new kotlin.Pair<>(receiver, factory), classType);

        return kotlin.Unit.INSTANCE;
    }

    public AppModuleDefinition() {
        // The arity 1 matches invoke's single Module argument.
        super(1);
    }
}

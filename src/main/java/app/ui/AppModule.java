/*
 * Builds the app's Koin module from AppModuleDefinition, which registers the playback connection
 * singleton.
 */
package app.ui;

import org.koin.core.module.Module;

import org.koin.dsl.ModuleKt;

public final class AppModule {
    public static final Module appModule = ModuleKt.module(false, AppModuleDefinition.INSTANCE);
}

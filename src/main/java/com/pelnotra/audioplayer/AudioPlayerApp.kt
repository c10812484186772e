/*
 * Sets up logging and dependency injection when the app process starts. dataModule registers
 * preferences, repositories and view models with Koin. AudioPlayerApp.onCreate first sends Logger
 * output to Logcat and then starts Koin with AppModule.appModule and dataModule. Injection
 * therefore works only once onCreate has run.
 */
package com.pelnotra.audioplayer

import android.app.Application
import android.util.Log
import app.data.FavoriteRepository
import app.data.FolderRepository
import app.data.MusicRepository
import app.data.PlaylistRepository
import app.logging.Logger
import app.ui.AppModule
import app.ui.viewmodel.AlbumViewModel
import app.ui.viewmodel.ArtistViewModel
import app.ui.viewmodel.EditLyricsViewModel
import app.ui.viewmodel.FavoriteViewModel
import app.ui.viewmodel.FolderViewModel
import app.ui.viewmodel.ItemListViewModel
import app.ui.viewmodel.MainController
import app.ui.viewmodel.PlaylistViewModel
import app.ui.viewmodel.PlaylistViewModel2
import app.ui.viewmodel.SearchViewModel
import app.ui.viewmodel.SettingsViewModel
import app.ui.viewmodel.SongPlayerViewModel
import app.util.PrefsManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

/** Repositories, preferences and view models that the screens inject. */
val dataModule = module {
    single { PrefsManager(androidContext()) }
    single { MusicRepository(androidContext()) }
    single { FolderRepository(androidContext()) }
    single { FavoriteRepository(androidContext()) }
    single { PlaylistRepository(androidContext()) }
    // A single definition gives one instance for the whole process, held by Koin rather than by
    // any screen's ViewModel store, so every screen shares whatever state it keeps. Each get()
    // call fills its argument from the modules loaded in startKoin.
    single { MainController(get()) }
    single { FavoriteViewModel(get()) }
    single { PlaylistViewModel(get()) }
    single { ItemListViewModel(androidContext()) }
    // A viewModel definition gives each owning screen its own instance, which survives
    // configuration changes and is cleared with that owner.
    viewModel { SongPlayerViewModel(androidContext()) }
    viewModel { SettingsViewModel(get()) }
    viewModel { AlbumViewModel(get()) }
    viewModel { ArtistViewModel(get()) }
    viewModel { FolderViewModel(get()) }
    // Koin fills both get() calls by their parameter types.
    viewModel { PlaylistViewModel2(get(), get()) }
    viewModel { SearchViewModel(androidContext()) }
    viewModel { EditLyricsViewModel(get()) }
}

class AudioPlayerApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // The tree is planted before startKoin, so log calls made during Koin setup or later reach
        // Logcat.
        Logger.plant(object : Logger.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                // A null tag falls back to "AudioPlayer". The priority is passed to Log.println
                // unchanged.
                Log.println(priority, tag ?: "AudioPlayer", message)
            }
        })
        startKoin {
            androidContext(this@AudioPlayerApp)
            // The get() calls in dataModule can be met by definitions from either of these
            // modules.
            modules(AppModule.appModule, dataModule)
        }
    }
}

/*
 * Maps an inflated layout to the ViewDataBinding class that serves it. A static SparseIntArray
 * turns each incoming layoutId into a private constant from 1 to 39; getDataBinder switches on
 * that constant and then compares the root view's tag, which names the layout folder and file, to
 * pick the binding class, so a landscape and a default variant of one layout can get different
 * classes. Ids absent from the table give null, and collectDependencies names two further mappers.
 * The View[] overload serves only the layout built from several roots.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ajaudioplayer.R;

import app.mapper.DependencyBinderMapper;
import app.databinding.ActivityMainBinding;
import app.databinding.ActivitySettingsBinding;
import app.databinding.ActivityWebViewBinding;
import app.databinding.AdContainerBindingImpl;
import app.databinding.AdListBinding;
import app.databinding.AlbumBindingImpl;
import app.databinding.AlbumItemBinding;
import app.databinding.AlbumItemHeaderBinding;
import app.databinding.ArtistDetailItemBinding;
import app.databinding.ArtistSortBinding;
import app.databinding.BannerAdListBinding;
import app.databinding.FavoriteItemBinding;
import app.databinding.FolderHeaderBindingImpl;
import app.databinding.FolderItemBinding;
import app.databinding.FragmentAlbumBinding;
import app.databinding.FragmentAlbumDetailBinding;
import app.databinding.FragmentArtistDetailBinding;
import app.databinding.FragmentEditLyricsBinding;
import app.databinding.FragmentFavoriteBinding;
import app.databinding.FragmentFavoriteDetailBinding;
import app.databinding.FragmentPlaylistBinding;
import app.databinding.FragmentPlaylistDetailBinding;
import app.databinding.FragmentSearchBinding;
import app.databinding.ListItemBindingImpl;
import app.databinding.LyricsBinding;
import app.databinding.MainDrawerBinding;
import app.databinding.MessageDialogBinding;
import app.databinding.OptionItemBindingImpl;
import app.databinding.PlayerBinding;
import app.databinding.PlayerInfoBindingImpl;
import app.databinding.PlayerScreenBinding;
import app.databinding.PlaylistItemBinding;
import app.databinding.QueueSongItemBinding;
import app.databinding.RatingDialogBinding;
import app.databinding.SearchBarBinding;
import app.databinding.SearchItemBinding;
import app.databinding.SelectedItemBinding;
import app.databinding.SongDetailItemBinding;
import app.databinding.SongDetailItemLandBinding;
import app.databinding.SongItemBindingImpl;
import app.databinding.SongItemHeaderBinding;
import app.databinding.SongItemNoCoverBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats any value not above 0 as a layout this mapper does not handle.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;

    /**
     * Each constant is used twice, as a value in the static table and as a case label, and the two
     * must agree or a layout lands in another layout's branch.
     */
    private static final int LAYOUT_ACTIVITYSELECTSONG = 2;

    private static final int LAYOUT_ACTIVITYSETTINGS = 3;

    private static final int LAYOUT_ACTIVITYWEBVIEW = 4;

    private static final int LAYOUT_ALBUMITEM = 5;

    private static final int LAYOUT_ALBUMITEMHEADER = 6;

    private static final int LAYOUT_ARTISTDETAILITEM = 7;

    private static final int LAYOUT_ARTISTITEM = 8;

    private static final int LAYOUT_ARTISTITEMHEADER = 9;

    private static final int LAYOUT_DIALOGRATING1 = 10;

    private static final int LAYOUT_FAVORITEITEM = 11;

    private static final int LAYOUT_FOLDERITEM = 12;

    private static final int LAYOUT_FRAGMENTALBUM = 13;

    private static final int LAYOUT_FRAGMENTALBUMDETAIL = 14;

    private static final int LAYOUT_FRAGMENTARTIST = 15;

    private static final int LAYOUT_FRAGMENTARTISTDETAIL = 16;

    private static final int LAYOUT_FRAGMENTEDITLYRICS = 17;

    private static final int LAYOUT_FRAGMENTFAVORITE = 18;

    private static final int LAYOUT_FRAGMENTFAVORITEDETAIL = 19;

    private static final int LAYOUT_FRAGMENTFOLDER = 20;

    private static final int LAYOUT_FRAGMENTFOLDERDETAIL = 21;

    private static final int LAYOUT_FRAGMENTLIBRARY = 22;

    private static final int LAYOUT_FRAGMENTLYRIC = 23;

    private static final int LAYOUT_FRAGMENTPLAYLIST = 24;

    private static final int LAYOUT_FRAGMENTPLAYLISTDETAIL = 25;

    private static final int LAYOUT_FRAGMENTSEARCH = 26;

    private static final int LAYOUT_FRAGMENTSONGDETAIL = 27;

    private static final int LAYOUT_FRAGMENTSONGS = 28;

    private static final int LAYOUT_PLAYLISTITEM = 29;

    private static final int LAYOUT_QUEUESONGITEM = 30;

    private static final int LAYOUT_SEARCHITEM = 31;

    private static final int LAYOUT_SELECTSONGITEM = 32;

    private static final int LAYOUT_SONGDETAILDIALOG = 33;

    private static final int LAYOUT_SONGDETAILHEADER = 34;

    private static final int LAYOUT_SONGDETAILITEM = 35;

    private static final int LAYOUT_SONGITEM = 36;

    private static final int LAYOUT_SONGITEMHEADER = 37;

    private static final int LAYOUT_SONGITEMNOCOVER = 38;

    /**
     * Last id, 39; the values run from 1 to 39 with no gaps.
     */
    private static final int LAYOUT_VIEWSNACKBARSIMPLE = 39;

    /**
     * Capacity 39 equals the number of layouts. A new layout needs a constant, a put below and a
     * case in getDataBinder.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

    static {
        // The put order is free: SparseIntArray keeps its keys sorted for binary search, and a put
        // with a key already present overwrites the earlier value rather than adding a row.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_song, LAYOUT_ACTIVITYSELECTSONG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_item, LAYOUT_ALBUMITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_item_header, LAYOUT_ALBUMITEMHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.artist_detail_item, LAYOUT_ARTISTDETAILITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.artist_item, LAYOUT_ARTISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.artist_item_header, LAYOUT_ARTISTITEMHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rating1, LAYOUT_DIALOGRATING1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_item, LAYOUT_FAVORITEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_item, LAYOUT_FOLDERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_album, LAYOUT_FRAGMENTALBUM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_album_detail, LAYOUT_FRAGMENTALBUMDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_artist, LAYOUT_FRAGMENTARTIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_artist_detail, LAYOUT_FRAGMENTARTISTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_lyrics, LAYOUT_FRAGMENTEDITLYRICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite, LAYOUT_FRAGMENTFAVORITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_detail, LAYOUT_FRAGMENTFAVORITEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_folder, LAYOUT_FRAGMENTFOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_folder_detail, LAYOUT_FRAGMENTFOLDERDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lyric, LAYOUT_FRAGMENTLYRIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist, LAYOUT_FRAGMENTPLAYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist_detail, LAYOUT_FRAGMENTPLAYLISTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_song_detail, LAYOUT_FRAGMENTSONGDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_songs, LAYOUT_FRAGMENTSONGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.playlist_item, LAYOUT_PLAYLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.queue_song_item, LAYOUT_QUEUESONGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_item, LAYOUT_SEARCHITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_song_item, LAYOUT_SELECTSONGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.song_detail_dialog, LAYOUT_SONGDETAILDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.song_detail_header, LAYOUT_SONGDETAILHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.song_detail_item, LAYOUT_SONGDETAILITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.song_item, LAYOUT_SONGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.song_item_header, LAYOUT_SONGITEMHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.song_item_no_cover, LAYOUT_SONGITEMNOCOVER);
        // Registered like the others, though this is also the one layout the View[] overload
        // serves.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_snackbar_simple, LAYOUT_VIEWSNACKBARSIMPLE);
    }

    /**
     * Returns a fresh list on every call holding two mappers, the base adapters mapper and
     * DependencyBinderMapper, which matches the initial capacity of 2.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new DependencyBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: a layoutId that was put with LAYOUT_SONGITEM yields 36; an id never put yields
        // 0 and skips straight to the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to this mapper, so unknown ids never
            // need a tag.
            final Object tag = view.getTag();
            // A known layout whose root has no tag fails with a RuntimeException instead of
            // returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case calls equals on the expected literal, so a tag of another type simply
            // fails to match and ends in the IllegalArgumentException, whose message echoes the
            // tag received.
            switch(localizedLayoutId) {
                // activity_main accepts only layout/activity_main_0 and returns
                // ActivityMainBinding; a layout-land tag, for instance, throws below.
                case  LAYOUT_ACTIVITYMAIN: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // activity_select_song, internal id 2, returns SelectedItemBinding for tag
                // layout/activity_select_song_0.
                case  LAYOUT_ACTIVITYSELECTSONG: {
                    if("layout/activity_select_song_0".equals(tag)) {
                        return new SelectedItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_select_song is invalid. Received: " + tag);
                }
                // activity_settings returns ActivitySettingsBinding for its default-folder tag
                // only.
                case  LAYOUT_ACTIVITYSETTINGS: {
                    if("layout/activity_settings_0".equals(tag)) {
                        return new ActivitySettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                }
                // activity_web_view returns ActivityWebViewBinding for tag
                // layout/activity_web_view_0.
                case  LAYOUT_ACTIVITYWEBVIEW: {
                    if("layout/activity_web_view_0".equals(tag)) {
                        return new ActivityWebViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
                }
                // album_item returns AlbumItemBinding; the _0 suffix is part of every expected
                // literal and must match exactly.
                case  LAYOUT_ALBUMITEM: {
                    if("layout/album_item_0".equals(tag)) {
                        return new AlbumItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for album_item is invalid. Received: " + tag);
                }
                // album_item_header returns AlbumItemHeaderBinding; a tag from another layout,
                // such as layout/album_item_0 on this id, throws instead of falling back.
                case  LAYOUT_ALBUMITEMHEADER: {
                    if("layout/album_item_header_0".equals(tag)) {
                        return new AlbumItemHeaderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for album_item_header is invalid. Received: " + tag);
                }
                // artist_detail_item returns ArtistDetailItemBinding for tag
                // layout/artist_detail_item_0.
                case  LAYOUT_ARTISTDETAILITEM: {
                    if("layout/artist_detail_item_0".equals(tag)) {
                        return new ArtistDetailItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for artist_detail_item is invalid. Received: " + tag);
                }
                // artist_item, internal id 8, returns AlbumBindingImpl for tag
                // layout/artist_item_0.
                case  LAYOUT_ARTISTITEM: {
                    if("layout/artist_item_0".equals(tag)) {
                        return new AlbumBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for artist_item is invalid. Received: " + tag);
                }
                // artist_item_header, internal id 9, returns ArtistSortBinding.
                case  LAYOUT_ARTISTITEMHEADER: {
                    if("layout/artist_item_header_0".equals(tag)) {
                        return new ArtistSortBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for artist_item_header is invalid. Received: " + tag);
                }
                // dialog_rating1, internal id 10, returns RatingDialogBinding for tag
                // layout/dialog_rating1_0.
                case  LAYOUT_DIALOGRATING1: {
                    if("layout/dialog_rating1_0".equals(tag)) {
                        return new RatingDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rating1 is invalid. Received: " + tag);
                }
                // favorite_item returns FavoriteItemBinding for its default-folder tag.
                case  LAYOUT_FAVORITEITEM: {
                    if("layout/favorite_item_0".equals(tag)) {
                        return new FavoriteItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for favorite_item is invalid. Received: " + tag);
                }
                // folder_item returns FolderItemBinding for tag layout/folder_item_0.
                case  LAYOUT_FOLDERITEM: {
                    if("layout/folder_item_0".equals(tag)) {
                        return new FolderItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for folder_item is invalid. Received: " + tag);
                }
                // fragment_album accepts only the default-folder tag, so unlike
                // fragment_album_detail below a layout-land tag throws here.
                case  LAYOUT_FRAGMENTALBUM: {
                    if("layout/fragment_album_0".equals(tag)) {
                        return new FragmentAlbumBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_album is invalid. Received: " + tag);
                }
                // Two tags are accepted: the layout-land variant returns SearchBarBinding and the
                // default variant returns FragmentAlbumDetailBinding; the strings differ, so
                // testing land first changes no result.
                case  LAYOUT_FRAGMENTALBUMDETAIL: {
                    if("layout-land/fragment_album_detail_0".equals(tag)) {
                        return new SearchBarBinding(bindingComponent, view);
                    }
                    if("layout/fragment_album_detail_0".equals(tag)) {
                        return new FragmentAlbumDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_album_detail is invalid. Received: " + tag);
                }
                // fragment_artist, internal id 15, returns AdListBinding.
                case  LAYOUT_FRAGMENTARTIST: {
                    if("layout/fragment_artist_0".equals(tag)) {
                        return new AdListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_artist is invalid. Received: " + tag);
                }
                // fragment_artist_detail returns FragmentArtistDetailBinding for tag
                // layout/fragment_artist_detail_0.
                case  LAYOUT_FRAGMENTARTISTDETAIL: {
                    if("layout/fragment_artist_detail_0".equals(tag)) {
                        return new FragmentArtistDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_artist_detail is invalid. Received: " + tag);
                }
                // fragment_edit_lyrics returns FragmentEditLyricsBinding for its default-folder
                // tag.
                case  LAYOUT_FRAGMENTEDITLYRICS: {
                    if("layout/fragment_edit_lyrics_0".equals(tag)) {
                        return new FragmentEditLyricsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_lyrics is invalid. Received: " + tag);
                }
                // fragment_favorite returns FragmentFavoriteBinding for tag
                // layout/fragment_favorite_0.
                case  LAYOUT_FRAGMENTFAVORITE: {
                    if("layout/fragment_favorite_0".equals(tag)) {
                        return new FragmentFavoriteBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_favorite is invalid. Received: " + tag);
                }
                // fragment_favorite_detail returns FragmentFavoriteDetailBinding for its
                // default-folder tag.
                case  LAYOUT_FRAGMENTFAVORITEDETAIL: {
                    if("layout/fragment_favorite_detail_0".equals(tag)) {
                        return new FragmentFavoriteDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_favorite_detail is invalid. Received: " + tag);
                }
                // fragment_folder, internal id 20, returns AdContainerBindingImpl.
                case  LAYOUT_FRAGMENTFOLDER: {
                    if("layout/fragment_folder_0".equals(tag)) {
                        return new AdContainerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_folder is invalid. Received: " + tag);
                }
                // fragment_folder_detail, internal id 21, returns FolderHeaderBindingImpl.
                case  LAYOUT_FRAGMENTFOLDERDETAIL: {
                    if("layout/fragment_folder_detail_0".equals(tag)) {
                        return new FolderHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_folder_detail is invalid. Received: " + tag);
                }
                // fragment_library, internal id 22, returns MainDrawerBinding for tag
                // layout/fragment_library_0.
                case  LAYOUT_FRAGMENTLIBRARY: {
                    if("layout/fragment_library_0".equals(tag)) {
                        return new MainDrawerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
                }
                // fragment_lyric returns LyricsBinding for its default-folder tag.
                case  LAYOUT_FRAGMENTLYRIC: {
                    if("layout/fragment_lyric_0".equals(tag)) {
                        return new LyricsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_lyric is invalid. Received: " + tag);
                }
                // fragment_playlist returns FragmentPlaylistBinding for tag
                // layout/fragment_playlist_0.
                case  LAYOUT_FRAGMENTPLAYLIST: {
                    if("layout/fragment_playlist_0".equals(tag)) {
                        return new FragmentPlaylistBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_playlist is invalid. Received: " + tag);
                }
                // fragment_playlist_detail returns FragmentPlaylistDetailBinding for its
                // default-folder tag.
                case  LAYOUT_FRAGMENTPLAYLISTDETAIL: {
                    if("layout/fragment_playlist_detail_0".equals(tag)) {
                        return new FragmentPlaylistDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_playlist_detail is invalid. Received: " + tag);
                }
                // fragment_search returns FragmentSearchBinding for tag layout/fragment_search_0.
                case  LAYOUT_FRAGMENTSEARCH: {
                    if("layout/fragment_search_0".equals(tag)) {
                        return new FragmentSearchBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                // Same two-variant pattern: layout-land/fragment_song_detail_0 returns
                // PlayerBinding and layout/fragment_song_detail_0 returns PlayerScreenBinding.
                case  LAYOUT_FRAGMENTSONGDETAIL: {
                    if("layout-land/fragment_song_detail_0".equals(tag)) {
                        return new PlayerBinding(bindingComponent, view);
                    }
                    if("layout/fragment_song_detail_0".equals(tag)) {
                        return new PlayerScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_song_detail is invalid. Received: " + tag);
                }
                // fragment_songs, internal id 28, returns BannerAdListBinding.
                case  LAYOUT_FRAGMENTSONGS: {
                    if("layout/fragment_songs_0".equals(tag)) {
                        return new BannerAdListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_songs is invalid. Received: " + tag);
                }
                // playlist_item returns PlaylistItemBinding for its default-folder tag.
                case  LAYOUT_PLAYLISTITEM: {
                    if("layout/playlist_item_0".equals(tag)) {
                        return new PlaylistItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for playlist_item is invalid. Received: " + tag);
                }
                // queue_song_item returns QueueSongItemBinding for tag layout/queue_song_item_0.
                case  LAYOUT_QUEUESONGITEM: {
                    if("layout/queue_song_item_0".equals(tag)) {
                        return new QueueSongItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for queue_song_item is invalid. Received: " + tag);
                }
                // search_item returns SearchItemBinding for its default-folder tag.
                case  LAYOUT_SEARCHITEM: {
                    if("layout/search_item_0".equals(tag)) {
                        return new SearchItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for search_item is invalid. Received: " + tag);
                }
                // select_song_item, internal id 32, returns ListItemBindingImpl; it is a separate
                // entry from activity_select_song, id 2.
                case  LAYOUT_SELECTSONGITEM: {
                    if("layout/select_song_item_0".equals(tag)) {
                        return new ListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for select_song_item is invalid. Received: " + tag);
                }
                // song_detail_dialog, internal id 33, returns OptionItemBindingImpl.
                case  LAYOUT_SONGDETAILDIALOG: {
                    if("layout/song_detail_dialog_0".equals(tag)) {
                        return new OptionItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for song_detail_dialog is invalid. Received: " + tag);
                }
                // song_detail_header, internal id 34, returns PlayerInfoBindingImpl.
                case  LAYOUT_SONGDETAILHEADER: {
                    if("layout/song_detail_header_0".equals(tag)) {
                        return new PlayerInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for song_detail_header is invalid. Received: " + tag);
                }
                // Here the default tag is tested before the land tag; as the two strings can never
                // both match, the order is free: layout gives SongDetailItemBinding, layout-land
                // gives SongDetailItemLandBinding.
                case  LAYOUT_SONGDETAILITEM: {
                    if("layout/song_detail_item_0".equals(tag)) {
                        return new SongDetailItemBinding(bindingComponent, view);
                    }
                    if("layout-land/song_detail_item_0".equals(tag)) {
                        return new SongDetailItemLandBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for song_detail_item is invalid. Received: " + tag);
                }
                // song_item, internal id 36, returns SongItemBindingImpl for tag
                // layout/song_item_0.
                case  LAYOUT_SONGITEM: {
                    if("layout/song_item_0".equals(tag)) {
                        return new SongItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for song_item is invalid. Received: " + tag);
                }
                // song_item_header returns SongItemHeaderBinding for its default-folder tag.
                case  LAYOUT_SONGITEMHEADER: {
                    if("layout/song_item_header_0".equals(tag)) {
                        return new SongItemHeaderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for song_item_header is invalid. Received: " + tag);
                }
                // song_item_no_cover returns SongItemNoCoverBinding for tag
                // layout/song_item_no_cover_0.
                case  LAYOUT_SONGITEMNOCOVER: {
                    if("layout/song_item_no_cover_0".equals(tag)) {
                        return new SongItemNoCoverBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for song_item_no_cover is invalid. Received: " + tag);
                }
                // view_snackbar_simple is the only layout handled by both overloads, and both
                // return MessageDialogBinding for the same tag.
                case  LAYOUT_VIEWSNACKBARSIMPLE: {
                    if("layout/view_snackbar_simple_0".equals(tag)) {
                        // This binding takes an array of views, so the single root is wrapped in a
                        // one-element array. This is the same constructor the View[] overload uses.
                        return new MessageDialogBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_snackbar_simple is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup gave 0, since every one of the 39 cases either returns or
        // throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which would otherwise throw.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; the remaining roots are passed to the binding
            // as they are.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // With a single case, every other known layout falls through the switch to return null
            // even when its tag is valid.
            switch(localizedLayoutId) {
                case  LAYOUT_VIEWSNACKBARSIMPLE: {
                    if("layout/view_snackbar_simple_0".equals(tag)) {
                        return new MessageDialogBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for view_snackbar_simple is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }
}

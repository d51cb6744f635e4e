/*
 * Robolectric tests of MainActivity's tabs and the home page's video list. They check tab
 * highlighting and fragment switching, the storage-permission flow that starts about two seconds
 * after launch, the empty state, and playing a tapped video. Videos is registered as the media
 * content provider, so the page reads rows the test adds. Permission is granted or withheld
 * through the shadow application, and results are delivered by hand where the test needs them.
 */
package com.sytara.mfysbfq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sytara.mfysbfq.ui.activity.VideoPlayerActivity;
import com.sytara.mfysbfq.ui.fragment.HomePageFragment;
import com.sytara.mfysbfq.ui.fragment.MyFragment;
import com.sytara.mfysbfq.utils.LocalDataConfigImpl;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends AppTest {

    /**
     * The storage permission the home page asks for, which the tests grant or withhold.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The device's media store: video rows of id and name.
     */
    public static class Videos extends ContentProvider {
        /**
         * Every query returns this same cursor whatever the uri, projection or selection. Rows
         * carry only the id and display-name columns, in insertion order.
         */
        final MatrixCursor rows = new MatrixCursor(
                new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return rows;
        }

        /**
         * Apart from query, the provider does nothing: getType and insert return null, and delete
         * and update report zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Registers Videos under the "media" authority that MediaStore uris use and adds one row per
     * name, with ids counting from 1. For example, videos("one.mp4", "two.mp4") gives ids 1 and 2.
     */
    private Videos videos(String... names) {
        Videos videos = Robolectric.setupContentProvider(Videos.class, "media");
        for (int i = 0; i < names.length; i++) {
            videos.rows.addRow(new Object[] {i + 1, names[i]});
        }
        return videos;
    }

    /**
     * Finds a view in the front activity, where the home fragment's views are attached.
     */
    private static View homeView(Host host, int id) {
        return host.front().findViewById(id);
    }

    @Test
    public void tabsSwitchPageAndHighlight() throws Exception {
        Host host = openMain();
        MainActivity main = (MainActivity) host.front();
        RecyclerView tabs = main.findViewById(R.id.rv_table);
        TextView home = tabs.getChildAt(0).findViewById(R.id.tv_itemtable);
        TextView my = tabs.getChildAt(1).findViewById(R.id.tv_itemtable);
        assertEquals("首页", home.getText().toString());
        assertEquals("我的", my.getText().toString());
        assertTrue(home.isSelected());
        // The selected tab's text is #3831D6 and the other tab's text is white. The unselected 我的
        // tab shows the unwode icon.
        assertEquals(Color.parseColor("#3831D6"), home.getCurrentTextColor());
        assertEquals(Color.WHITE, my.getCurrentTextColor());
        assertEquals(R.mipmap.unwode, shadowOf(((ImageView) tabs.getChildAt(1).findViewById(R.id.iv_itemtable))
                .getBackground()).getCreatedFromResId());

        // Tapping 我的 twice checks that a repeat tap keeps exactly two fragments. The home page
        // stays hidden rather than removed, and the highlight stays on 我的.
        for (int tap = 0; tap < 2; tap++) {
            tabs.getChildAt(1).performClick();
            host.run(100);
            List<Fragment> pages = main.getSupportFragmentManager().getFragments();
            assertEquals(2, pages.size());
            assertTrue(pages.get(0) instanceof HomePageFragment && pages.get(0).isHidden());
            assertTrue(pages.get(1) instanceof MyFragment && pages.get(1).isVisible());
            my = tabs.getChildAt(1).findViewById(R.id.tv_itemtable);
            assertTrue(my.isSelected());
            assertEquals(R.mipmap.wode, shadowOf(((ImageView) tabs.getChildAt(1).findViewById(R.id.iv_itemtable))
                    .getBackground()).getCreatedFromResId());
            assertFalse(((TextView) tabs.getChildAt(0).findViewById(R.id.tv_itemtable)).isSelected());
        }
    }

    @Test
    public void firstTimeWithoutPermissionExplainsThenAsks() throws Exception {
        // Without the permission, no dialog may appear by 1900 ms but one must be showing by 2100
        // ms. This pins the explanation to roughly two seconds after launch.
        videos("a.mp4");
        Host host = openMain();
        host.run(1900);
        assertNull(ShadowDialog.getLatestDialog());
        host.run(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该功能需要申请您的存储权限：用于获取您的视频列表",
                ((TextView) dialog.findViewById(R.id.msg_text)).getText().toString());
        // Confirming closes the dialog, requests the permission with request code 1 and stores
        // firstSYSQX false in the local data config.
        dialog.findViewById(R.id.confirm_text).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf(host.front()).getLastRequestedPermission().requestCode);
        assertFalse(LocalDataConfigImpl.getLocalDataConfigImpl().getBoolean("firstSYSQX", true));

        // Granting the permission and delivering the result by hand makes the page query the
        // provider and list the single a.mp4 row.
        shadowOf(app).grantPermissions(STORAGE);
        host.front().onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        RecyclerView list = (RecyclerView) homeView(host, R.id.homepage_rv);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingWithinTwoSecondsDropsThePermissionCheck() throws Exception {
        Host host = openMain();
        // Going back before the two-second mark leaves no activity in front. No dialog may appear
        // afterwards, so the pending check must not fire once the activity is gone.
        host.front().onBackPressed();
        host.run(2500);
        assertNull(host.front());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedOrLaterWithoutPermissionToastsAndShowsEmptyState() throws Exception {
        Host host = openMain();
        host.run(2000);
        // Refusing toasts the warning, shows the empty-state view and requests no permission.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_text).performClick();
        assertEquals("存储权限未开启，会影响您的正常使用。如需使用该功能请手动开启并重启应用", toast());
        assertEquals(View.VISIBLE, homeView(host, R.id.rl_wuneirong).getVisibility());
        assertNull(shadowOf(host.front()).getLastRequestedPermission());

        // After a refusal, a new HomePageFragment shows no dialog and only toasts again, for two
        // toasts in all. The empty state stays visible.
        ShadowDialog.reset();
        ((MainActivity) host.front()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.rl_main, new HomePageFragment()).commitNow();
        host.run(2000);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, homeView(host, R.id.rl_wuneirong).getVisibility());
    }

    @Test
    public void withPermissionListsEveryVideoAndPlaysTheTappedOne() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        videos("one.mp4", "two.mp4");
        Bitmap thumbnail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Every thumbnail read through the shadow media store returns this 4x4 bitmap, so the
        // row's image can be compared with it by identity.
        ShadowMediaStore.setStubBitmapForThumbnails(thumbnail);
        Host host = openMain();
        host.run(2000);
        RecyclerView list = (RecyclerView) homeView(host, R.id.homepage_rv);
        // With the permission granted, the empty state is hidden. The extra 100 ms lets the
        // RecyclerView lay out both rows before they are read.
        assertEquals(View.GONE, homeView(host, R.id.rl_wuneirong).getVisibility());
        host.run(100);
        assertEquals(2, list.getChildCount());
        assertEquals("two.mp4", ((TextView) list.getChildAt(1).findViewById(R.id.item_homepage_tv)).getText().toString());
        ImageView image = list.getChildAt(1).findViewById(R.id.item_homepage_iv);
        assertEquals(thumbnail, ((BitmapDrawable) image.getDrawable()).getBitmap());

        // Tapping the second row opens VideoPlayerActivity on the content uri built from that
        // row's id 2, with a media controller attached. Its back button returns to MainActivity.
        list.getChildAt(1).performClick();
        host.run(100);
        VideoView video = host.front().findViewById(R.id.rl_video);
        assertTrue(host.front() instanceof VideoPlayerActivity);
        assertEquals("content://media/external/video/media/2", shadowOf(video).getVideoURIString());
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
        host.front().findViewById(R.id.allBack).performClick();
        host.run(100);
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void withPermissionAndNoVideosShowsEmptyState() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // When the permission is granted but the provider has no rows, the empty-state view still
        // shows.
        videos();
        Host host = openMain();
        host.run(2000);
        assertEquals(View.VISIBLE, homeView(host, R.id.rl_wuneirong).getVisibility());
    }
}

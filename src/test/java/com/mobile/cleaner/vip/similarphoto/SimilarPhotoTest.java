/*
 * Tests the similar-photo feature. SimilarPhotoFinder hashes thumbnails and groups photos by
 * likeness. GroupSelector preselects and deletes duplicates and rebuilds the groups after
 * cleaning, and SimilarAdapter totals the selected size. Thumbnails come from the DrawnThumbnails
 * shadow, which replaces MediaStore.Images.Thumbnails.getThumbnail with a lookup in a static map
 * keyed by photo id, so each test decides which photos have an image. Native graphics mode gives
 * real pixel data for bitmaps drawn with setPixel.
 */
package com.mobile.cleaner.vip.similarphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;

import com.mobile.cleaner.vip.similarphoto.bean.PhotoGroup;
import com.mobile.cleaner.vip.similarphoto.bean.PhotoItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SimilarPhotoTest.DrawnThumbnails.class)
public class SimilarPhotoTest {

    /** The thumbnails MediaStore hands out are the bitmaps the test drew, by photo id. */
    @Implements(MediaStore.Images.Thumbnails.class)
    public static class DrawnThumbnails {
        /**
         * Static and shared across tests, so a test that uses it clears it first; an id missing
         * from the map yields null, which acts as a photo without a thumbnail.
         */
        static final Map<Long, Bitmap> drawn = new HashMap<>();

        @Implementation
        protected static Bitmap getThumbnail(ContentResolver cr, long origId, int kind, BitmapFactory.Options options) {
            // The resolver, kind and options are ignored; only the photo id selects the bitmap.
            return drawn.get(origId);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Square black bitmap whose left half is white when leftHalfWhite is set and whose top half is
     * white otherwise; e.g. size 16 makes x (or y) below 8 white.
     */
    private static Bitmap draw(int size, boolean leftHalfWhite) {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                boolean white = leftHalfWhite ? x < size / 2 : y < size / 2;
                b.setPixel(x, y, white ? Color.WHITE : Color.BLACK);
            }
        }
        return b;
    }

    /**
     * Photo with only id, path and size set; selection keeps its default.
     */
    private static PhotoItem photo(long id, String path, long size) {
        PhotoItem p = new PhotoItem();
        p.setId(id);
        p.setPath(path);
        p.setSize(size);
        return p;
    }

    @Test
    public void eachPixelOfTheEightByEightImageIsItsOwnHashBit() {
        Set<Long> hashes = new HashSet<>();
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                // One white pixel on black each time, so a hash with exactly one bit set,
                // different for each pixel, shows that the 8x8 image maps pixel for pixel onto the
                // 64 hash bits.
                Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                b.eraseColor(Color.BLACK);
                b.setPixel(x, y, Color.WHITE);
                long hash = SimilarPhotoFinder.perceptualHash(b);
                assertEquals("pixel " + x + "," + y, 1, Long.bitCount(hash));
                hashes.add(hash);
            }
        }
        // 64 distinct hashes, so no two pixels share a bit.
        assertEquals(64, hashes.size());
    }

    @Test
    public void photosGroupByLikenessAndThoseWithoutThumbnailsStandAlone() {
        DrawnThumbnails.drawn.clear();
        // a and nearA differ in a single corner pixel, so their hashes stay close, while photo 3
        // is split top and bottom and lands in another group.
        Bitmap a = draw(16, true);
        Bitmap nearA = draw(16, true);
        nearA.setPixel(15, 15, Color.WHITE);
        DrawnThumbnails.drawn.put(2L, a);
        DrawnThumbnails.drawn.put(3L, draw(16, false));
        DrawnThumbnails.drawn.put(4L, nearA);
        // photos 1 and 5 have no thumbnail, and photo 1 comes first
        List<PhotoItem> photos = new ArrayList<>(Arrays.asList(
                photo(1, "/p1", 5), photo(2, "/p2", 10), photo(3, "/p3", 20), photo(4, "/p4", 30), photo(5, "/p5", 7)));

        List<PhotoGroup> groups = SimilarPhotoFinder.groupSimilar(RuntimeEnvironment.getApplication(), photos);

        // Four groups come out: the pair of photos 2 and 4 is second, right after photo 1, and
        // photos 1, 3 and 5 each stand alone.
        assertEquals(4, groups.size());
        assertEquals(1, groups.get(0).getItems().size());
        List<PhotoItem> pair = groups.get(1).getItems();
        assertEquals(Arrays.asList("/p2", "/p4"), Arrays.asList(pair.get(0).getPath(), pair.get(1).getPath()));
        assertEquals(1, groups.get(2).getItems().size());
        assertEquals(1, groups.get(3).getItems().size());

        // the largest of a group is kept, the rest preselected and counted
        List<PhotoGroup> similar = new ArrayList<>();
        similar.add(groups.get(1));
        // selectDuplicates leaves the largest file of a group unselected: /p4 at 30 bytes beats
        // /p2 at 10, so /p2 is the one marked.
        GroupSelector.selectDuplicates(similar);
        assertTrue(pair.get(0).isSelected());
        assertFalse(pair.get(1).isSelected());
        assertEquals(Arrays.asList("/p2"), GroupSelector.selectedPaths(similar));
        // The counted size is /p2's 10 bytes.
        assertEquals(10, GroupSelector.selectAndCount(new com.mobile.cleaner.vip.similarphoto.bean.GroupResult(), similar).getTotalSize());
    }

    @Test
    public void theSelectedSizeAddsUpTheSelectedPhotosOfEveryGroup() {
        PhotoGroup first = new PhotoGroup();
        first.setItems(Arrays.asList(photo(1, "/a1", 10), photo(2, "/a2", 20), photo(3, "/a3", 40)));
        PhotoGroup second = new PhotoGroup();
        second.setItems(Arrays.asList(photo(4, "/b1", 100), photo(5, "/b2", 200)));
        // The selected photos are /a2 at 20, /a3 at 40 and /b2 at 200, so the adapter must total
        // 20 + 40 + 200 = 260.
        first.getItems().get(1).setSelected(true);
        first.getItems().get(2).setSelected(true);
        second.getItems().get(1).setSelected(true);

        SimilarAdapter adapter = new SimilarAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(first, second));
        assertEquals(260, adapter.getSelectAllSize());
    }

    @Test
    public void deletingCountsTheSizeOfTheFilesThatWereDeletedOnly() throws Exception {
        File kept = tmp.newFile("a.jpg");
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write(new byte[1234]);
        }
        // A path that was never created, so deleting it cannot succeed and it must not be
        // reported.
        String missing = new File(tmp.getRoot(), "gone.jpg").getPath();
        final List<String> cleanedPaths = new ArrayList<>();
        final long[] cleanedSize = {-1};
        // The callback gets the paths actually deleted and their total size; cleanedSize starts at
        // -1 so that a callback that never runs is caught.
        GroupSelector.deleteFiles(Arrays.asList(kept.getPath(), missing), RuntimeEnvironment.getApplication(),
                (cleaned, size) -> {
                    cleanedPaths.addAll(cleaned);
                    cleanedSize[0] = size;
                });
        assertEquals(Arrays.asList(kept.getPath()), cleanedPaths);
        // Only the existing file's 1234 bytes count.
        assertEquals(1234, cleanedSize[0]);
        assertFalse(kept.exists());
    }
    @Test
    public void afterCleaningTheRecommendedIndicesPointIntoTheGroupsThatAreLeft() {
        List<PhotoGroup> groups = new ArrayList<>();
        PhotoGroup gone = new PhotoGroup();
        gone.setItems(new ArrayList<>(Arrays.asList(photo(1, "/a1", 10), photo(2, "/a2", 20))));
        PhotoGroup left = new PhotoGroup();
        left.setItems(new ArrayList<>(Arrays.asList(photo(3, "/b1", 50), photo(4, "/b2", 5), photo(5, "/b3", 40))));
        groups.add(gone);
        groups.add(left);

        // Removing /a1, /a2 and /b2 empties the first group, which is dropped, and leaves /b1 and
        // /b3 in the second.
        com.mobile.cleaner.vip.similarphoto.bean.GroupResult result = GroupSelector.excludePaths(
                Arrays.asList("/a1", "/a2", "/b2"), groups, new com.mobile.cleaner.vip.similarphoto.bean.GroupResult());

        assertEquals(1, result.getGroups().size());
        assertEquals(Arrays.asList(photo(3, "/b1", 50).getPath(), "/b3"),
                Arrays.asList(result.getGroups().get(0).getItems().get(0).getPath(), result.getGroups().get(0).getItems().get(1).getPath()));
        // group 0 is now the former second group, and its only non-largest item is /b3 at index 1
        assertEquals(Arrays.asList(1), result.getSelectedIndices().get(0));
        // With one group left there is exactly one list of indices.
        assertEquals(1, result.getSelectedIndices().size());
    }
}

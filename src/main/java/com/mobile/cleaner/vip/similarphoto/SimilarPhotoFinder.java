/*
 * Groups photos that look alike using an average hash. Each photo's micro thumbnail is scaled to
 * 8x8 and turned into gray levels, and each pixel is compared with the mean to give one bit of a
 * 64-bit value. groupSimilar first stores these hashes on the PhotoItem objects, then gathers each
 * later item within Hamming distance 4 of the current one into its group. Each gathered item is
 * removed from the caller's list, so the input shrinks in place, and a photo with no match still
 * becomes a group of one.
 */
package com.mobile.cleaner.vip.similarphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.util.Log;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.vip.similarphoto.bean.PhotoGroup;
import com.mobile.cleaner.vip.similarphoto.bean.PhotoItem;

import java.util.ArrayList;
import java.util.List;

// 图片匹配
public class SimilarPhotoFinder {

    private static final String TAG = "";

    // 计算所有图片的感知哈希值
    private static void computeHashes(Context context, List<PhotoItem> photoItems){
        for (PhotoItem photoItem : photoItems) {
            Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(
                    context.getContentResolver(),photoItem.getId(),
                    MediaStore.Images.Thumbnails.MICRO_KIND,null);
            // A photo without a thumbnail keeps its old hash, 0 on a fresh PhotoItem, which
            // groupSimilar treats as unhashed.
            if (bitmap == null)
                continue;
            // 缩放比例
            float scaleWidth = ((float)8)/bitmap.getWidth();
            float scaleHeight = ((float)8)/bitmap.getHeight();
            // 缩放
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth,scaleHeight);
            Bitmap resizedBitmap = Bitmap.createBitmap(
                    bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,false);
            photoItem.setHash(perceptualHash(resizedBitmap));
            // 释放位图资源
            bitmap.recycle();
            resizedBitmap.recycle();
        }


    }

    // 计算像素的灰度
    private static double luminance(int rgb){
        // Weighted sum of the red, green and blue bytes, ignoring alpha, giving 0 to 255; white
        // 0xFFFFFF gives 255 × (.3 + .59 + .11) = 255.
        return ((rgb >> 16 & 0xFF) * .3 + (rgb >> 8 & 0xFF) * .59 + (rgb & 0xFF) * .11);
    }

    // 根据图片列表来对照片进行分组
    public static List<PhotoGroup> groupSimilar(Context context, List<PhotoItem> photoItems){
        // 对图片进行哈希
        computeHashes(context, photoItems);

        // 所有组的列表
        List<PhotoGroup> results = new ArrayList<>();

        for (int i = 0;i < photoItems.size();i++){

            // 图片
            PhotoItem photoItem = photoItems.get(i);
            // 每组的图片列表
            List<PhotoItem> items = new ArrayList<>();
            items.add(photoItem);
            // Only later items are compared, so each pair is tested at most once.
            int afterIndex = i + 1;

            for (int j = afterIndex;j < photoItems.size();j++){
                PhotoItem afterItem = photoItems.get(j);
                // 判断是否有相似图片，则将其添加到该组
                // 其划分的等级与精确度有关
                // 缩略图无法解码的图片没有哈希值（为 0），不参与分组
                if (photoItem.getHash() != 0 && afterItem.getHash() != 0
                        && hammingDistance(photoItem.getHash(), afterItem.getHash()) < 5){
                    // 将相似的图片添加到组中
                    items.add(afterItem);
                    photoItems.remove(afterItem);
                    // The removal shifts later items left, so j is stepped back to test the item
                    // that moved into this slot. The removal also keeps the outer loop from
                    // starting a new group with an item already grouped.
                    j--;
                }
            }
            PhotoGroup photoGroup = new PhotoGroup();
            photoGroup.setItems(items);
            results.add(photoGroup);
        }

        return results;
    }




    /** 计算平均值hash算法*/
    public static long perceptualHash(Bitmap resizeBitmap) {
        double[][] matrix = toGrayMatrix(resizeBitmap);
        double mouse = averageValue(matrix);
        return buildHashBits(matrix, mouse);
    }

    /** 根据均值，得到hash值 */
    private static long buildHashBits(double[][] dctMatrix, double mouse) {
        int x = dctMatrix[0].length;
        int y = dctMatrix.length;
        byte[] hashBits = new byte[x * y];
        StringBuilder cache = new StringBuilder();
        for (int i = 0; i < x; i++) {
            for (int j = 0; j < y; j++) {
                // Pixels equal to the mean count as 1, so a uniform image hashes to all ones
                // (-1L), which is non-zero and still takes part in grouping.
                if (dctMatrix[i][j] >= mouse){
                    hashBits[i * y + j] = 1;
                    cache.append(StringDecoder.decode(""));
                }
                else{
                    hashBits[i * y + j] = 0;
                    cache.append(StringDecoder.decode(""));
                }
            }
        }
        Log.d(TAG, StringDecoder.decode("") + cache.toString());
        long result1 = 0;
        long result2 = 0;
        // hashBits[63] becomes bit 0 and hashBits[0] bit 63, built as two 32-bit halves. The
        // halves do not overlap after the shift, so the final + acts like OR; a 1 in hashBits[0]
        // makes the result negative.
        for (int i = 0; i < 64; i++){
            if(i < 32){
                result1 += (long) hashBits[63 - i] << i;
            }
            else {
                result2 += (long) hashBits[63 - i] << (i - 32);
            }
        }
        return (result2 << 32) + result1;
    }

    /** 计算灰度平均值 */
    private static double averageValue(double[][] matrix){
        int width = matrix[0].length;
        int height = matrix.length;
        int pixels = width * height;
        double sum = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                sum += matrix[i][j];
            }
        }
        // For the 8x8 matrix this divides by 64.
        return sum / pixels;
    }

    /** 获得灰度矩阵 */
    private static double[][] toGrayMatrix(Bitmap resizeBitmap){
        //get pixels values
        double[][] dctMatrix = new double[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // getPixel takes x then y, so matrix row i holds image column i; every hash is
                // built the same way, so comparisons are unaffected.
                dctMatrix[i][j] = luminance(resizeBitmap.getPixel(i,j));
            }
        }
        return dctMatrix;
    }

    /** 海明距离计算（对比两个hash）
     *  海明距离越小，相似度越大**/
    private static int hammingDistance(long a ,long b){
        int count = 0;
        long xor = a ^ b;// 异或
        // Each xor & (xor - 1) clears the lowest set bit, so the loop runs once per differing bit;
        // 0b1011 ^ 0b0001 = 0b1010 takes 2 passes. The loop also ends for negative values.
        while (xor != 0){
            count++;
            xor &= (xor - 1);
        }
        return count;

    }
}

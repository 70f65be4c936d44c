/*
 * Turns emoji text into images. getExpressionString draws bitmaps over bracketed names in text
 * that are found in EMOJI_MAP, and addEmojicon builds a single-emoji string for an input field. To
 * build a picker, getEmojiNames reads an asset file into lines, and buildEmojicons turns each line
 * into an Emojicon. Its drawable id is resolved by reflection through getCompentID. Asset, parsing
 * and reflection errors are logged and give null or 0. An error while adding spans leaves the
 * string with the spans already set.
 */
package com.lanvezo.app.pluginplayer.live.widget.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import bestv.commonlibs.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiHelper {
    /**
     * Pixel width and height of every bitmap from getExpressionString. It is public and not final,
     * so changing it affects later calls.
     */
    public static int EMOJI_SIZE = 60;

    /**
     * Keys are full names with the brackets, exactly as matched in text. Values are drawable ids,
     * and an id of 0 is treated as absent.
     */
    public static final Map<String, Integer> EMOJI_MAP = new HashMap<String, Integer>();

    public static SpannableString getExpressionString(final Context context, String str) {
        SpannableString spannableString = new SpannableString(str);
        /* 正则表达式，用于发现文字中的表情 */
        String zhengze = "\\[[\u4e00-\u9fa5\\w]+\\]";
        // Matches a bracketed run of CJK ideographs or word characters, such as "[smile]".
        Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
        // Any exception is logged, and the string is returned with whatever spans were already
        // set.
        try {
            dealExpression(context, spannableString, sinaPatten, 0);
        } catch (Exception e) {
            LogUtil.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    /**
     * 将文字中的表情名称替换为表情图片
     */
    private static void dealExpression(Context context, SpannableString spannableString, Pattern pattern,
            int start) throws Exception {
        // With start 0, as in getExpressionString, every match is considered.
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group(); // 表情名称
            if (matcher.start() < start) {
                continue;
            }
            Integer imgRes = EMOJI_MAP.get(key);// 通过上面匹配得到的字符串来查找图片资源id
            // Names that are not in the map, or that map to 0, stay as plain text.
            if (imgRes != null && imgRes != 0) {

                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgRes);
                // 缩放到 EMOJI_SIZE 大小
                int size = EMOJI_SIZE;
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);

                ImageSpan imageSpan = new ImageSpan(bitmap);// 通过图片资源id来得到bitmap，用一个ImageSpan来包装

                // Example: in "hi[smile]" the match starts at 2 with length 7, so the span covers
                // 2 to 9.
                int end = matcher.start() + key.length(); // 计算该图片名字的长度，也是需要将其表情图片的长度

                // The span covers the name's own characters, so the image is drawn in place of the
                // bracketed text while the text itself is kept.
                spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 向输入框里添加表情
     */
    public static SpannableString addEmojicon(Context context, int size, int resId, String content) {
        // Empty or null content gives null, because there are no characters to span.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString spannableString = new SpannableString(content);
        // Exclusive at both ends, so text typed next to the emoji does not join the image span.
        spannableString.setSpan(imageSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * Reads the named asset as UTF-8 and returns one entry per line, in file order. On an
     * IOException it returns null. The input stream is closed in every case.
     */
    public static List<String> getEmojiNames(Context ctx, String name) {
        InputStream inputStream = null;
        try {
            List<String> result = new ArrayList<String>();
            inputStream = ctx.getResources().getAssets().open(name);
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String position = null;
            while ((position = bf.readLine()) != null) {
                result.add(position);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Each line is split on commas. The first field is a file name whose text before the last dot
     * is used as the drawable name, and the second field becomes the character. Entries whose
     * drawable cannot be resolved are skipped.
     */
    public static List<Emojicon> buildEmojicons(Context ctx, List<String> emojiPositions){
        if(emojiPositions == null ){
            return null;
        }
        List<Emojicon> emojis;
        try {
            emojis = new ArrayList<Emojicon>();
            String[] _3Item;
            for(String it : emojiPositions){
                // A line with no comma, or a first field with no dot, throws here. The catch below
                // then drops the whole list and returns null.
                _3Item = it.split(",");
                String face_name = _3Item[0].substring(0, _3Item[0].lastIndexOf(".")); // emoji_0
                int resId = getCompentID("com.lanvezo.app", "drawable", face_name);
                if(resId!=0){
                    Emojicon item = new Emojicon();
                    item.setId(resId);
                    item.setCharacter(_3Item[1]);
                    item.setFaceName(face_name);
                    emojis.add(item);
                }
            }
            return emojis;
        } catch (Exception e) {
            LogUtil.e("1111111",
                    "buildEmojicons catch exception " + e.getMessage());
        }
        return null;
    }


    /**
     * Looks up a public static int field on the nested class pkgName.R$resType, for example
     * R$drawable. It returns 0 when the class or field is missing.
     */
    public static int getCompentID(String pkgName, String resType, String resName) {
        int id = 0;
        try {
            Class<?> clazz = Class.forName(pkgName + ".R$" + resType);
            Field field = clazz.getField(resName);
            // The field is static, so the object passed to getInt is ignored.
            id = field.getInt(clazz);
        } catch (Exception e) {
            LogUtil.e("Error", "缺少" + resName + "文件!");
            e.printStackTrace();
        }
        return id;
    }

}

/*
 * Looks up a day's yi and ji word lists. On first use it parses a JSON table and a space-separated
 * word list from asset properties. For the given calendar it finds a position in
 * StoragePaths.solarTermDays and counts days from a cached base date. From those it builds a
 * "di-tian" key out of two modulo values. The key selects a JSON object whose "y" and "j" fields
 * hold space-separated indices into the word list, which are resolved into text on the returned
 * YJEntity.
 */
package app.reminder;

import android.content.Context;
import android.text.TextUtils;

import app.base.StoragePaths;

import cn.valnetec.days.entity.YJEntity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AlmanacProvider {

    /**
     * Parsed "yjData" table keyed by "di-tian" strings; it is null until the first getYiJi call,
     * which loads wordList at the same time and is reused afterwards.
     */
    public com.alibaba.fastjson.JSONObject jl;

    public DateCalculator dateCalculator = new DateCalculator();
    public String wordData;
    public List<String> wordList;
    public Calendar baseTime;

    public static AlmanacProvider instance;

    public YJEntity getYiJi(Context context, Calendar calendar){
        if (jl == null) {
            jl = com.alibaba.fastjson.JSON.parseObject(FileHelper.readAssetProperty(context, "yjData"));
            this.wordData = FileHelper.readAssetProperty(context, "wzData");
            if (!TextUtils.isEmpty(this.wordData)) {
                // wordList is only set when "wzData" is non-empty; splitting on single spaces
                // means index N in the table refers to the N-th word.
                this.wordList = Arrays.asList(this.wordData.split(" "));
            }
        }
        // Base date built once: midnight via resetToStartOfDay, then year 1901, month index 0 and
        // day 1; nowDate below refers to this same object, not a copy.
        if (baseTime == null) {
            baseTime = Calendar.getInstance();
            baseTime = this.dateCalculator.resetToStartOfDay(baseTime);
            baseTime.set(Calendar.YEAR, 1901);
            baseTime.set(Calendar.MONTH, 0);
            baseTime.set(Calendar.DAY_OF_MONTH, 1);
        }
        YJEntity y = new YJEntity();

        // Stays two empty strings if the block below throws, so the lookup key then becomes "-".
        String[] GZSZ = {"", ""};
        int[] array = null;

        try {
            // i is years since 1900 and selects a 24-entry row; the loop stops at the first entry
            // not below the day of year, with b marking an exact match.
            int i = calendar.get(Calendar.YEAR) - 1900;
            int n = calendar.get(Calendar.DAY_OF_YEAR);
            int i1 = 0;
            boolean b = false;
            for (; i1 < 24; i1++) {
                int i2 = StoragePaths.solarTermDays[i * 24 + i1];
                if (i2 > n) {
                    b = false;
                    break;
                } else if (i2 == n) {
                    b = true;
                    break;
                }
            }
            // no later term in this year: fall back to index 0
            if (i1 == 24) {
                i1 = 0;
            }
            // Example: year 2024 gives i = 124; if entry 2 is the first above day 40, c = 124*24 +
            // 2 - 24 = 2954 and b is false.
            int c = i * 24 + i1 - 24;

            array = new int[]{c, b ? 1 : 0};
        } catch (Exception e) {
        }

        if (array != null && array.length == 2) {
            int c = array[0];
            boolean b = array[1] > 0;
            int c4 = 0;
            String t = null;
            // c4 is half of c for even c and half plus one for odd c, so c = 2954 gives 1477; an
            // exact match on an even c adds one more.
            if (c % 2 == 0) {
                c4 = (int) Math.floor(c / 2);
                t = "";
            } else {
                c4 = (int) Math.floor(c / 2) + 1;
                t = "";
            }
            if (b) {
                if (c % 2 == 0) {
                    c4++;
                }
            }

            // 基准日期
            Calendar nowDate = baseTime;

            long daysBetween = dateCalculator.daysBetween(calendar.getTimeInMillis(), nowDate.getTimeInMillis());

            // tian is the day offset plus 15 modulo 60, and di is the offset plus 5 minus c4
            // modulo 12; both are appended to empty prefixes, so keys are plain numbers such as
            // "7-42".
            int tian = (int) ((daysBetween + 15) % 60);
            GZSZ[0] = t + tian;

            t = "";
            int di = (int) Math.floor(Math.abs((daysBetween + 5 - c4) % 12));
            GZSZ[1] = t + di;

        }
        // When the key has no entry, the returned entity keeps its yi and ji unset.
        if (jl.getJSONObject(GZSZ[1] + "-" + GZSZ[0]) != null) {
            String yi = jl.getJSONObject(GZSZ[1] + "-" + GZSZ[0]).getString("y");// 宜
            String ji = jl.getJSONObject(GZSZ[1] + "-" + GZSZ[0]).getString("j");// 忌
            StringBuffer sbyi = new StringBuffer();
            if (!TextUtils.isEmpty(yi)) {
                String[] yi2 = yi.split(" ");
                if (yi2 != null && yi2.length > 0) {
                    for (String ind : yi2) {
                        // Each index string is parsed and resolved through wordList, and every
                        // word gets a trailing space, so "3 7" gives word 3, space, word 7, space.
                        sbyi.append(wordList.get(Integer.parseInt(ind)));
                        sbyi.append(" ");
                    }
                }
            }
            StringBuffer sbji = new StringBuffer();
            if (!TextUtils.isEmpty(ji)) {
                String[] ji2 = ji.split(" ");
                if (ji2 != null && ji2.length > 0) {
                    for (String ind : ji2) {
                        sbji.append(wordList.get(Integer.parseInt(ind)));
                        sbji.append(" ");
                    }
                }
            }
            y.setYi(sbyi.toString());
            y.setJi(sbji.toString());
        }
        return y;
    }

}

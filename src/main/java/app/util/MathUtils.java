/*
 * Static helpers for screen metrics, number formatting, random selection, span colouring and
 * combinatorics. The random pickers share one Random through randomInt and fill an array slot by
 * slot, redrawing each slot until a check against the slots already filled passes. combinations
 * divides a falling product by factorial.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

public class MathUtils {

	/**
	 * One Random shared by every randomInt call.
	 */
	static Random random = new Random();

	/**
	 * 获取屏幕密度
	 */
	public static float getDensity(Activity activity) {
		// A null activity gives the fallback density 1.0.
		if (activity != null) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			return displayMetrics.density;
		}
		return 1.0F;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 将dp 转换为像素
	 */
	public static int dpToPx(float f, Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, context.getResources().getDisplayMetrics());
	}

	/**
	 * 将个位数数字添加0，如：2 —> 02
	 */
	public static String padZero(int source) {
		// Values below 10 get a leading "0", e.g. 2 becomes "02" while 12 stays "12".
		if (source < 10) {
			return "0" + source;
		} else {
			return source + "";
		}
	}

	/**
	 * 随机选择无序的数字
	 *
	 * @param count
	 * @param minRange
	 * @param maxRange
	 * @return
	 */
	public static int[] randomUniqueInts(int count, int minRange, int maxRange) {
		// Each slot redraws until its value is absent from the earlier slots, so count must not
		// exceed maxRange - minRange + 1 for the loop to finish.
		int[] indexes = new int[count];
		for (int i = 0; i < count; i++) {
			int index = randomInt(minRange, maxRange);
			while (containsValue(indexes, i, index)) {
				index = randomInt(minRange, maxRange);
			}
			indexes[i] = index;
		}
		return indexes;
	}


	/**
	 * 随机选择无序的数字，跨度大于1
	 * @param count
	 * @param minRange
	 * @param maxRange
	 * @return
	 */
	public static int[] randomSpacedInts(int count, int minRange, int maxRange) {
		// Like randomUniqueInts, but each draw must pass conflictsWithNeighbors against the slots
		// filled so far.
		int[] indexes = new int[count];
		for (int i = 0; i < count; i++) {
			int index = randomInt(minRange, maxRange);
			while (conflictsWithNeighbors(indexes, i, index)) {
				index = randomInt(minRange, maxRange);
			}
			indexes[i] = index;
		}
		return indexes;
	}

	/**
	 * An even index is rejected whether or not earlier slots exist, so every accepted value is
	 * odd; for example, with {3} filled, 4 is rejected and 5 is accepted.
	 */
	public static boolean conflictsWithNeighbors(int[] indexes, int count, int index) {
		boolean isConflicts = false;
		for (int j = 0; j < count; j++) {
			if (indexes[j] == index || indexes[j] == index - 1 || indexes[j] == index + 1||index%2==0) {
				isConflicts = true;
            }
        }
		// Handles the first slot, where the loop above does not run.
		if (count==0&&index%2==0){
			isConflicts=true;
		}
		return isConflicts;
	}

	/**
	 * Draws distinct strings by value using TextUtils.equals, so the list must hold at least count
	 * distinct strings; an empty list gives a zero range and randomInt throws ArithmeticException.
	 */
	public static String[] randomUniqueStrings(int count, List<String> texts) {
		String[] chooseTexts = new String[count];
		for (int i = 0; i < count; i++) {
			int index = randomInt(0, texts.size() - 1);
			String string = texts.get(index);
			while (containsString(chooseTexts, i, string)) {
				index = randomInt(0, texts.size() - 1);
				string = texts.get(index);
			}
			chooseTexts[i] = texts.get(index);
		}
		return chooseTexts;
	}

	/**
	 * 随机选一个整数
	 *
	 * @param minRange
	 * @return
	 */
	public static int randomInt(int minRange, int maxRange) {
		// The unsigned shift makes the draw non-negative before the modulo, so the result is
		// inclusive of both ends, e.g. min 1 and max 33 give a range of 33 and values 1 to 33.
		return (random.nextInt() >>> 1) % (maxRange - minRange + 1) + minRange;
	}

	/**
	 * 判断数组中，指定范围内的数值
	 *
	 * @param indexes
	 * @param index
	 * @param value
	 * @return
	 */
	public static boolean containsValue(int[] indexes, int index, int value) {
		// Only the first index slots, the ones already filled, are compared with value.
		boolean exists = false;
		for (int j = 0; j < index; j++) {
			if (indexes[j] == value) {
				exists = true;
			}
		}
		return exists;
	}

	public static boolean containsString(String[] chooseTexts, int index, String text) {
		boolean exists = false;
		for (int j = 0; j < index; j++) {
			if (TextUtils.equals(chooseTexts[j], text)) {
				exists = true;
			}
		}
		return exists;
	}

	/**
	 * 对传入数组重排序，从小到大
	 *
	 * @param indexes
	 * @return
	 */
	public static int[] sortAscending(int[] indexes) {
		// Sorts the passed array in place by swapping pairs and returns that same array, e.g. {5,
		// 2, 9} becomes {2, 5, 9}.
		for (int i = 0; i < indexes.length; i++) {
			for (int j = i + 1; j < indexes.length; j++) {
				if (indexes[i] > indexes[j]) {
					int temp = indexes[i];
					indexes[i] = indexes[j];
					indexes[j] = temp;
				}
			}
		}
		return indexes;
	}

	/**
	 * Colours characters start to end of text; positions outside the text make setSpan throw.
	 */
	public static void setColoredText(TextView textView, String text,
			int start, int end, int redColor) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(text);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(redColor);
		builder.setSpan(colorSpan, start, end,
				Spanned.SPAN_COMPOSING);
		textView.setText(builder, TextView.BufferType.EDITABLE);
	}


	public static void setImageViewState(ImageView imageView,Context context ,boolean isAdd) {
	}

	/**
	 * 组合数 C(m,n) = m!/(n!(m-n)!)
	 *
	 * @param n
	 * @param m
	 * @return
	 */
	public static long combinations(int n, int m) {
		// Multiplies n terms m, m-1, ... and divides by n!, e.g. n=2, m=5 gives 5*4=20, then
		// 20/2=10.
		long mn = 1;
		int i = 0;
		while (i < n) {
			mn = m * mn;
			m = m - 1;
			i++;
		}
		return mn / factorial(n);
	}

	/**
	 * The product of 1 to a; 0 or a negative a gives 1.
	 */
	public static long factorial(int a) {
		long mn = 1;
		for (long i = 1; i <= a; i++) {
			mn = i * mn;
		}
		return mn;
	}

}

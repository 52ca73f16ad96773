/*
 * Converts chat text between its stored form, where each emoji is a bracketed code, and a
 * displayed form where each known code is covered by an ImageSpan that draws the matching
 * character. Codes are found with FACE_PATTERN and looked up in FACES by getFace. Each match is
 * wrapped in a FaceSpan, whose FaceDrawable paints the character at a size tied to the text. The
 * spans only cover the code text and never replace it, so the displayed string still holds the
 * codes.
 */
package com.welvatro.hm_FrameWork.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情消息转换工具
 * <p>
 * 消息中的表情以"[名称]"编码保存；显示时把编码换成表情图（ImageSpan），发送时把表情图换回编码。
 */
public class ParseEmojiMsgUtil {
	/** 表情编码与表情字符 */
	static final String[][] FACES = {
			{ "[微笑]", "\uD83D\uDE42" }, { "[大笑]", "\uD83D\uDE04" }, { "[偷笑]", "\uD83D\uDE0A" },
			{ "[憨笑]", "\uD83D\uDE01" }, { "[可爱]", "\uD83D\uDE0B" }, { "[色]", "\uD83D\uDE0D" },
			{ "[亲亲]", "\uD83D\uDE18" }, { "[得意]", "\uD83D\uDE0E" }, { "[调皮]", "\uD83D\uDE1C" },
			{ "[惊讶]", "\uD83D\uDE2E" }, { "[害羞]", "\uD83D\uDE33" }, { "[流泪]", "\uD83D\uDE22" },
			{ "[大哭]", "\uD83D\uDE2D" }, { "[发怒]", "\uD83D\uDE21" }, { "[难过]", "\uD83D\uDE1E" },
			{ "[疑问]", "\uD83E\uDD14" }, { "[睡]", "\uD83D\uDE34" }, { "[晕]", "\uD83D\uDE35" },
			{ "[汗]", "\uD83D\uDE13" }, { "[再见]", "\uD83D\uDC4B" }, { "[强]", "\uD83D\uDC4D" },
			{ "[弱]", "\uD83D\uDC4E" }, { "[握手]", "\uD83E\uDD1D" }, { "[OK]", "\uD83D\uDC4C" },
			{ "[鼓掌]", "\uD83D\uDC4F" }, { "[爱心]", "\u2764" }, { "[心碎]", "\uD83D\uDC94" },
			{ "[玫瑰]", "\uD83C\uDF39" }, { "[太阳]", "\u2600" }, { "[月亮]", "\uD83C\uDF19" },
			{ "[蛋糕]", "\uD83C\uDF82" }, { "[礼物]", "\uD83C\uDF81" }, { "[西瓜]", "\uD83C\uDF49" },
			{ "[麦穗]", "\uD83C\uDF3E" }, { "[玉米]", "\uD83C\uDF3D" }, { "[苹果]", "\uD83C\uDF4E" },
			{ "[咖啡]", "\u2615" }, { "[啤酒]", "\uD83C\uDF7A" }, { "[炸弹]", "\uD83D\uDCA3" },
			{ "[猪头]", "\uD83D\uDC37" } };

	/**
	 * Matches a bracket pair around one to four characters that are not brackets, such as "[OK]".
	 * Text like "[abcde]" is never matched, so every code in FACES must stay within four
	 * characters.
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

	/**
	 * 把编辑框中的内容（含表情图）转成要发送的消息文本（表情为编码）
	 * <p>
	 * 表情图所占的文字就是它的编码，故取其文字即可。
	 */
	public static String convertToMsg(CharSequence cs, Context mContext) {
		// A null input gives an empty message rather than an exception.
		if (cs == null) {
			return "";
		}
		return cs.toString();
	}

	/**
	 * 把消息文本中的表情编码换成表情图
	 */
	public static SpannableString getExpressionString(Context context, String str, float textSize) {
		// Null is treated as empty and gives an empty SpannableString.
		if (str == null) {
			str = "";
		}
		SpannableString spannable = new SpannableString(str);
		Matcher matcher = FACE_PATTERN.matcher(str);
		// Each match is looked up. Bracketed text not in FACES, such as "[hello]", stays plain
		// text with no span.
		while (matcher.find()) {
			String code = matcher.group();
			String face = getFace(code);
			if (face != null) {
				// EXCLUSIVE_EXCLUSIVE keeps text typed right before or after a code from joining
				// its span.
				spannable.setSpan(new FaceSpan(face, textSize), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * 表情编码对应的一段带表情图的文字（用于添加到编辑框）
	 */
	static SpannableString getFaceString(String code, float textSize) {
		// The result is the code text itself with a span over all of it; a code not in FACES comes
		// back as plain text.
		SpannableString spannable = new SpannableString(code);
		String face = getFace(code);
		if (face != null) {
			spannable.setSpan(new FaceSpan(face, textSize), 0, code.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/**
	 * Linear scan over FACES comparing whole codes. It returns null for an unknown code, which
	 * callers use to skip adding a span.
	 */
	static String getFace(String code) {
		for (String[] face : FACES) {
			if (face[0].equals(code)) {
				return face[1];
			}
		}
		return null;
	}

	/**
	 * 表情图
	 */
	static class FaceSpan extends ImageSpan {

		/**
		 * ALIGN_BOTTOM lines up the bottom of the drawable with the bottom of the text line.
		 */
		FaceSpan(String face, float textSize) {
			super(new FaceDrawable(face, textSize), ImageSpan.ALIGN_BOTTOM);
		}
	}

	/**
	 * 画出表情字符的Drawable
	 */
	static class FaceDrawable extends Drawable {
		private final String face;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		FaceDrawable(String face, float textSize) {
			this.face = face;
			paint.setTextSize(textSize);
			// The drawable is a square 1.2 times the text size, rounded up. A 40 px text size
			// gives 48 x 48 bounds, and ImageSpan reserves that space in the line.
			int size = (int) Math.ceil(textSize * 1.2f);
			setBounds(0, 0, size, size);
		}

		@Override
		public void draw(Canvas canvas) {
			Rect b = getBounds();
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Ascent is negative and descent positive, so subtracting their average from the
			// centre places the baseline where the glyph sits vertically centred in the bounds.
			float y = b.centerY() - (fm.ascent + fm.descent) / 2;
			// Half the measured text width is taken off the centre to centre the glyph
			// horizontally.
			float x = b.centerX() - paint.measureText(face) / 2;
			canvas.drawText(face, x, y, paint);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			// Translucent because only the glyph pixels are painted; the rest of the bounds stays
			// see-through.
			return PixelFormat.TRANSLUCENT;
		}
	}
}

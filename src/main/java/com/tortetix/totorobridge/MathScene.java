/*
 * Builds and draws a two-step arithmetic quiz as a layer over the game scene. resetMath calls
 * makeRandomMath for a seven-slot expression plus four answer choices, attaches one touchable
 * Number per choice and turns the expression into a row of glyph sprites. doDraw lays the row out
 * centered on a dimmed background. A tap on a choice unregisters every choice and, after 0.8
 * seconds, reports onClickRight or onClickWrong to the OnMathEvent listener.
 */
package com.tortetix.totorobridge;

import Engine.entity.IEntity;
import Engine.entity.layer.Layer;
import Engine.entity.modifier.Abstract.IEntityModifier;
import Engine.entity.modifier.Abstract.IModifier;
import Engine.entity.modifier.DelayModifier;
import Engine.entity.scene.Scene;
import Engine.entity.sprite.Sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MathScene extends Layer implements Constants,Number.OnClickNumber{

	/**
	 * Panel and choice-grid backgrounds, built once in init and repositioned on every draw.
	 */
	private Sprite bg = null;

	private Sprite adcd = null;

	/**
	 * Current expression from makeRandomMath; the last slot is the answer that onClick compares
	 * against.
	 */
	private int[] list = null;

	private List<Sprite> bitmapList = null;

	private Paint paint = new Paint();

	/**
	 * The four touchable choices; they stay registered as touch areas on scene until a tap or the
	 * next resetMath unregisters them.
	 */
	private List<Number> numbers = null;

	private static final int MIN_NUM = 0;
	/**
	 * Caps the product, or for division the dividend, of the multiply or divide step.
	 */
	private static final int MAX_NUM = 100;

	/**
	 * Operator codes; they are stored negated in the expression so they never collide with
	 * operands (which are at least 0), and their absolute value names the glyph, for example
	 * "ac_13" for division.
	 */
	private static final int ADD = 10;
	private static final int SUB = 11;
	private static final int MUL = 12;
	private static final int DIV = 13;
	private static final int EQU = 14;

	private static Random sRandom = new Random(System.currentTimeMillis());

	/**
	 * The four answer choices, refilled by every makeRandomMath call.
	 */
	private int[] ABCD = null;
	/**
	 * Total row width: the sum of glyph widths plus 1 pixel per glyph, used to center the row.
	 */
	private float mTextWidth = 0;

	private Scene scene = null;
	OnMathEvent onMathEvent = null;
	public MathScene(Scene scene,float x, float y, OnMathEvent onMathEvent) {
		super();

		this.scene = scene;
		paint = new Paint();
		// Alpha 0x66 over black, a translucent veil drawn behind the quiz.
		paint.setColor(0x66000000);
		this.onMathEvent = onMathEvent;
		init();
	}
	/**
	 * the array of math shape [operand1,operator1,operand2,operator2,operand3,equlu,
	 * result]; operators are stored negated
	 */
	private int[] makeRandomMath() {

		int[] math = new int[7];
		ABCD = new int[4];
		// Decides whether the multiply or divide term comes first or second in the expression.
		boolean mulFirst = sRandom.nextBoolean();

		// multiplication or division
		int operate1 = sRandom.nextInt(2) + MUL;
		int num1;
		int num2;
		int result1;
		// Operands are from 2 to 99; the pair is redrawn until the product is at most 100.
		do {
			num1 = sRandom.nextInt(98) + 2;
			num2 = sRandom.nextInt(98) + 2;
			result1 = num1 * num2;
		} while (result1 > MAX_NUM);
		// Example: 6 and 7 give 42; for division the expression becomes 42 / 7 with result 6, so
		// it always divides exactly.
		if (operate1 == DIV) {
			// use the product as dividend so the division is exact
			num1 = result1;
			result1 = num1 / num2;
		}

		// addition or subtraction
		int operate2 = sRandom.nextInt(2) + ADD;
		int num3;
		int num4;
		int result2;
		// The multiply or divide result becomes the left operand of the add or subtract step when
		// it comes first, and the right operand otherwise; the other operand is redrawn until the
		// sum is at most 200.
		if (mulFirst) {
			num3 = result1;
			do {
				num4 = sRandom.nextInt(98) + 2;
				result2 = num3 + num4;
			} while (result2 > 200);
			if (operate2 == SUB) {
				// A subtraction that would go negative is turned into addition, so the answer is
				// never below 0; for example 6 - 10 becomes 6 + 10 = 16.
				if (num3 - num4 < 0) {
					operate2 = ADD;
				} else {
					result2 = num3 - num4;
				}
			}
		} else {
			num4 = result1;
			do {
				num3 = sRandom.nextInt(98) + 2;
				result2 = num3 + num4;
			} while (result2 > 200);
			if (operate2 == SUB) {
				if (num3 - num4 < 0) {
					operate2 = ADD;
				} else {
					result2 = num3 - num4;
				}
			}
		}

		// Example with mulFirst and division: [42, -13, 7, -11, 10, -14, 16] for 42 / 7 + 10 = 16;
		// num3 is left out because it equals the divide result.
		if (mulFirst) {
			math[0] = num1;
			math[1] = -operate1;
			math[2] = num2;
			math[3] = -operate2;
			math[4] = num4;
			math[5] = -EQU;
			math[6] = result2;
		} else {
			math[0] = num3;
			math[1] = -operate2;
			math[2] = num1;
			math[3] = -operate1;
			math[4] = num2;
			math[5] = -EQU;
			math[6] = result2;
		}

		// one of the four choices is the answer, the others are off by 1..49
		boolean above = sRandom.nextBoolean();
		// Slot randomIndex holds the answer; the other three sit 1 to 49 above it, or below it
		// when above is false.
		int randomIndex = sRandom.nextInt(4);
		for (int i = 0; i < 4; i++) {
			if (i == randomIndex) {
				ABCD[i] = result2;
			} else {
				int offset = sRandom.nextInt(49) + 1;
				if (above) {
					ABCD[i] = result2 + offset;
				} else {
					ABCD[i] = result2 - offset;
					// A distractor at or below 0 is moved the same offset above instead, so every
					// distractor is positive.
					if (ABCD[i] <= 0) {
						ABCD[i] = result2 + offset;
					}
				}
			}
		}
		System.out.println("生成：" + result2);

		return math;
	}

	/**
	 * Returns the first index whose value equals operator, or -1 when none does.
	 */
	public int findOperatorIndex(int operator, List<Integer> math) {
		int index = -1;

		for (int i = 0; i < math.size(); i++) {
			if (operator == math.get(i)) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public void onClick(Number number) {
		System.out.println("点击了：" + number.getNumber());
		System.out.println("目标：" + list[list.length - 1]);
		SoundPlayer.getInstance().playSound(SOUND_BUTTON);
		// The choice is compared against the last expression slot, which always holds result2.
		if (number.getNumber() == list[list.length - 1]) {
			Sprite dui = new Sprite(number.getX(), number.getY()-20, "ac_dui1");
			this.attachChild(dui);
			// All choices are unregistered at once, so only one tap per question is scored.
			if (numbers != null) {
				for (Number num : numbers) {
					scene.unregisterTouchArea(num);
				}
			}
			
			// The 0.8 second delay leaves the tick or cross sprite visible before the listener is
			// told.
			registerEntityModifier(new DelayModifier(0.8F, new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					onMathEvent.onClickRight();
				}
			}));
			
			
			
		} else {
			// 不对
			Sprite cuo = new Sprite(number.getX(), number.getY()-10, "ac_cuo1");
			this.attachChild(cuo);
			
			if (numbers != null) {
				for (Number num : numbers) {
					scene.unregisterTouchArea(num);
				}
			}
			
			registerEntityModifier(new DelayModifier(0.8F, new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					onMathEvent.onClickWrong();
				}
			}));
			
		}
	}

	
	private void init() {
		bg = new Sprite(0, 0, "bg_math0");
		adcd = new Sprite(0, 0, "ABCD0");
	}

	/**
	 * Must run before the first draw, since doDraw reads bitmapList, which is only built here; it
	 * also clears the previous question's children and touch areas.
	 */
	public void resetMath() {
		mTextWidth = 0;
		detachChildren();
		if (numbers != null) {
			for (Number num : numbers) {
				scene.unregisterTouchArea(num);
			}
		}
		
		numbers = new ArrayList<Number>();
		bitmapList = new ArrayList<Sprite>();
		list = makeRandomMath();// 生成数组的顺序为 [numb1, op1, numb2, op2, numb3, equ, result]
		for (int i = 0; i < ABCD.length; i++) {
			Number number = null;
			// Choices sit on a 2 by 2 grid: x 235 or 335, y 133 or 168.
			switch (i) {
			case 0:
				number = new Number(ABCD[i], 235, 133, this);
				break;
			case 1:
				number = new Number(ABCD[i], 335, 133, this);
				break;
			case 2:
				number = new Number(ABCD[i], 235, 168, this);
				break;
			default:
				number = new Number(ABCD[i], 335, 168, this);
				break;
			}
			this.attachChild(number);
			numbers.add(number);
			scene.registerTouchArea(number);
		}

		// Each slot becomes glyphs: operators use "ac_" plus the code, operands use one "ac_"
		// digit sprite per character, and the answer slot is replaced by the "ac_wen0" sprite.
		for (int index = 0; index < list.length; index++) {
			if (list[index] < 0) {
				Sprite bitmap = new Sprite(0, 0, "ac"
						+ "_" + Math.abs(list[index]));
				bitmapList.add(bitmap);
				mTextWidth += bitmap.getWidth() + 1;
			} else {
				if (list.length == index + 1) {
					// 创建问号
					Sprite bitmap = new Sprite(0, 0, "ac"
							+ "_" + "wen0");
					bitmapList.add(bitmap);
					mTextWidth += bitmap.getWidth() + 1;
				} else {
					String str = String.valueOf(list[index]);
					for (int j = 0; j < str.length(); j++) {
						Sprite bitmap = new Sprite(0, 0, "ac"
								+ "_" + str.charAt(j));
						bitmapList.add(bitmap);
						mTextWidth += bitmap.getWidth() + 1;
					}
				}

			}
		}
	}

	@Override
	protected void doDraw(Canvas canvas) {
		super.doDraw(canvas);
		// Veil from the layer's position to the standard frame size, then the panel at (138, 50)
		// and the choice grid at (209, 135).
		canvas.drawRect(getX(), getY(), STANDARD_WIDTH, STANDARD_HEIGHT, paint);
		
		bg.setPosition(138, 50);
		bg.onDraw(canvas);
		
		adcd.setPosition(209, 135);
		adcd.onDraw(canvas);
		

		int x = 0;
		for (int i = 0; i < bitmapList.size(); i++) {

			// The final glyph, the "ac_wen0" sprite, sits 4 pixels higher (y 80) than the rest of
			// the row (y 84); x advances by each width plus 1, starting at (STANDARD_WIDTH -
			// mTextWidth) / 2.
			if (i + 1 == bitmapList.size()) {
				bitmapList.get(i).setPosition(x + (STANDARD_WIDTH - mTextWidth) / 2,
						50 + 30);
				x += bitmapList.get(i).getWidth() + 1;
			} else {
				bitmapList.get(i).setPosition(x + (STANDARD_WIDTH - mTextWidth) / 2,
						50 + 34);
				x += bitmapList.get(i).getWidth() + 1; // 宽度+1像素的间隙
			}
			bitmapList.get(i).onDraw(canvas);
		}
	}
	
	public interface OnMathEvent {
		public void onClickRight();
		public void onClickWrong();
	}
	

}

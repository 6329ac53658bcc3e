/*
 * Estimates walking distance and calorie use from a step count, body height in centimetres and a
 * gender flag. It also formats numbers for display. getKilometers builds on getMeters, and
 * formatGoal builds on the one-decimal formatter.
 */
package me.garsavio.ehr.tool;

import java.text.DecimalFormat;

/**
 * 运动模块系列数据计算（公里数、热量消耗等）
 */
public class ActivityCalculator
{
	public static final long KILLOMETER_IN_METER = 1000L;

	/**
	 * 通过步数和身高获取米数
	 */
	public static int getMeters(int steps, float height, int gender)
	{
		// Stride is height in metres times 0.413 for gender 0, or 0.415 otherwise, with a floor of
		// 0.3. An unknown height uses 0.5263. Example: height 170 with gender 0 gives a stride of
		// 0.7021, so 1000 steps yield 702 m after truncation.
		double distanceFactor = 0.3;
		double stepSize;
		if(height > 0)
		{
			stepSize = height / 100f;
			double stepRatio = (gender == 0 ? 0.413 : 0.415);
			double defaultStepSize = stepSize * stepRatio;
			if(defaultStepSize > distanceFactor)
			{
				distanceFactor = defaultStepSize;
			}
		}
		else
		{
			stepSize = 0.5263;
			distanceFactor = stepSize;
		}

		return (int)(steps * distanceFactor);
	}

	public static float getKilometers(int steps, int height, int gender)
	{
		return getMeters(steps, height, gender) / (float)KILLOMETER_IN_METER;
	}

	public static int getCalories(int steps, int height, float weight, int gender)
	{
		if(height <= 0 || weight <= 0)
		{
			return 0;
		}

		// Example: 60 kg, 10000 steps, 170 cm and gender 1 give about 339.7, which is truncated to
		// 339. Gender 0 scales this down to 288.
		double genderRatio = gender == 0 ? 0.85 : 1.0;
		return (int)(float)(weight * 3.330416666666667e-06 * steps * height * genderRatio);
	}

	public static String changeToDouble1(Double dou)
	{
		DecimalFormat mat = new DecimalFormat("0.0");
		return mat.format(dou);
	}

	public static String changeToDouble2(Double dou)
	{
		DecimalFormat mat = new DecimalFormat("0.00");
		return mat.format(dou);
	}

	public static String changeToDouble3(Double dou)
	{
		DecimalFormat mat = new DecimalFormat("0.#");
		return mat.format(dou);
	}

	/**
	 * Goals of 1000 and up are shown in thousands with at most one decimal: 1500 gives 1.5k and
	 * 12000 gives 12k.
	 */
	public static String formatGoal(int goal) {
		if (goal < 1000)
			return String.valueOf(goal);
		return changeToDouble3(((double) goal / 1000)) + "k";
	}
}

/*
 * Builds one random integer arithmetic question in the constructor, using addition, subtraction,
 * multiplication or exact division, together with its right answer and a nearby wrong one.
 * getQuestion then formats the equation with either answer, so a caller can show a true or a false
 * statement from the same object.
 */
package com.welvevan.qiev;

import java.util.Random;

public class Question {
	public String operator;
	public int val1, val2, correct_answer, incorrect_answer;
	private int offset;

			public Question() {
				int selector;
				Random rand  = new Random();
				// The value 0 to 3 picks the operation in the cases below.
				selector=rand.nextInt(4);
				switch (selector) {
				case 0:
					// nextInt(30)-25 gives -25 to 4.
					val1=rand.nextInt(30)-25;
					val2=rand.nextInt(30)-25;
					correct_answer=val1+val2;
					// The offset runs from -10 to 10, and a zero offset is bumped to +1 on the
					// next line so the wrong answer always differs.
					offset=rand.nextInt(21)-10;
					incorrect_answer=correct_answer+offset;
					if (incorrect_answer==correct_answer){incorrect_answer++;}	
					operator="+";
				break;
				case 1:
					// val1 runs from -25 to 35, and the answer from -25 to 24.
					val1=rand.nextInt(61)-25;
					correct_answer=(int) (Math.random()*50)-25;
					// val2 is derived so that val1 - val2 equals the answer, e.g. val1=10,
					// answer=-3 gives val2=13.
					val2=val1-correct_answer;
					// The offset here runs from -10 to 20, wider than in the other cases.
					offset=rand.nextInt(31)-10;
					incorrect_answer=correct_answer+offset;
					if (incorrect_answer==correct_answer){incorrect_answer++;}	
					operator="-";
				break;
				case 2:
					// Both factors run from -12 to 12.
					val1=rand.nextInt(25)-12;
					val2=rand.nextInt(25)-12;
					correct_answer=val1*val2;
					offset=rand.nextInt(21)-10;
					incorrect_answer=correct_answer+offset;
					if (incorrect_answer==correct_answer){incorrect_answer++;}	
					operator="×";
					
				break;
				case 3:
					// divisor must not be zero; the dividend is built so the division is exact
					val2=rand.nextInt(25)-12; 
					if(val2==0) {val2=1;}
					correct_answer=rand.nextInt(25)-12; 
					// For example, val2=-4 and answer=3 give val1=-12, and -12 ÷ -4 = 3.
					val1=val2*correct_answer;
					offset=rand.nextInt(21)-10;
					incorrect_answer=correct_answer+offset;
					if (incorrect_answer==correct_answer){incorrect_answer++;}
					operator="÷";
				break;
				}
			}
			
			/**
			 * Negative operands are wrapped in parentheses but the answer is not, and the padding
			 * leaves double spaces. For example, val1=-3, "+", val2=5 with a=true yields "(-3)  +
			 * 5  = 2".
			 */
			public String getQuestion(boolean a){
				String s = "";
				if (val1 < 0)
					s = s+"("+val1+")"+" ";
				else
					s = s+val1+" ";
				
				s = s+" " + operator+" ";
				if (val2 < 0)
					s = s+"("+val2+")"+" ";
				else
					s= s+val2 +" ";
				s = s+" = ";
				if (a)
					s = s+ correct_answer;
				else
					s = s+ incorrect_answer;
				return s;
			}
			
			


}

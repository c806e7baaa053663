package utility;

/**
 * 	代表 Hybrid Bimodal Distribution，就是文獻中提到的 <br>
 * 		N(u1,u1-u2,β1)@(0,a1) + N(u2,u3-u2,β1)@(a1,a2) + N(u3,u4-u3,β1)@(a2,∞) <br>
 * 		參數 u1、u2 以 get method 存取 <br>
 */

public class Distribution {
	/**
	 * Only u1 and u2 have getters; the other fields are read directly by classes in this package.
	 */
	float u1, u2, u3, u4, beta1, beta2;
	public Distribution(float u1, float u2, float u3, float u4, float beta1, float beta2) {
		this.u1 = u1; this.u2 = u2; this.u3 = u3; this.u4 = u4;
		this.beta1 = beta1; this.beta2 = beta2;
	}
	public float get_u1() {return this.u1;}
	public float get_u2() {return this.u2;}
}

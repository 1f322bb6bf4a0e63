// Stand-in for the bundled library's interceptor element: wraps continuations and releases wrappers.
package a6;

public interface e_2 extends f_2.b_2 {
	f_2.c_2<e_2> a_5 = new f_2.c_2<>();

	d_2 i(d_2 continuation);

	void m(d_2 continuation);
}

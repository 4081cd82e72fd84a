package p2p.simulator.dist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/*
 * Class that generates the random numbers based on the uniform distribution 
 * and generates a List of integers based on the parameters given as arguments.
 */
public class Uniform {

	public static int seed;

	/**
	 * With n <= range the n values are distinct, drawn from [0, range); otherwise repeats are
	 * unavoidable and allowed.
	 */
	public static List<Integer> getUniform(int n , int range) {

		Set<Integer> collection = new HashSet<Integer>();
		List<Integer> list = new ArrayList<Integer>(n);
		// Fixed seed, so every call with the same arguments returns the same list.
		Random random = new Random(seed);
		
		if (n <= range) {
			// Ends because n <= range distinct values exist, e.g. n=3, range=10 gives three
			// distinct values from 0 to 9.
			while (collection.size() < n) {
				int d = random.nextInt(range);
				if (collection.add(d))
					list.add(d);
			}
		} else {
			for (int i = 0 ; i < n ; i++) {
				int d = random.nextInt(range);
				list.add(d);
			}
		}

		return list;
	}
	
	public static List<Integer> getUniformOrdered (int n , int range) {

		List<Integer> list = getUniform(n,range);
		Collections.sort(list);
		
		return list;
	}
}

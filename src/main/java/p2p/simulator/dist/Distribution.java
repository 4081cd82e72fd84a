package p2p.simulator.dist;

/*
 * Class that contains the various values for referencing the data and some utility methods.
 */
public class Distribution {

	public static enum DistributionT {
		UNIF, BETA, POWL
	};

	/**
	 * Returns null for any other name or case; matches() must cover the whole string, so "UNIFORM"
	 * is rejected.
	 */
	public static DistributionT parse(String type) {
		if (type.matches("UNIF"))
			return DistributionT.UNIF;
		else if (type.matches("BETA"))
			return DistributionT.BETA;
		else if (type.matches("POWL"))
			return DistributionT.POWL;
		else
			return null;
	}
}

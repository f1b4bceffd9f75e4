/*
 * Compares two version strings piece by piece and returns a negative, zero or positive int, like a
 * Comparator.
 */
package air.com.wuba.cardealertong.common.utils;

/**
 * 版本号比较工具
 */
public class VersionUtil {

	/**
	 * A null version, or one that is blank after trimming, sorts before any non-blank version.
	 */
	public static int compare(String version1, String version2) {
		if(version1 == null && version2 == null){
			return 0;
		}else{
			//only one of revison is null, also means failed compare
			if(version1 == null){
				return -1;
			}else if(version2 == null){
				return 1;
			}
		}
	
		version1=version1.trim();
		version2=version2.trim();
		if(version1.equals("") && version2.equals("")){
			return 0;
		}else if(version1.equals(""))
			return -1;
		else if(version2.equals(""))
			return 1;
		else{
			// Splits on runs of non-alphanumeric characters, so 1.2-beta gives [1, 2, beta].
			String[] values1 = version1.split("[^a-zA-Z0-9]+");
			String[] values2 = version2.split("[^a-zA-Z0-9]+");
			int count = Math.min(values1.length, values2.length);
			// The loop runs through count inclusive so the end of the shorter array is reached;
			// equal prefixes then make the longer version greater, for example 1.2 < 1.2.0.
			for(int i=0;i<=count; i++){
				if(i == values1.length){
					if (i == values2.length)
						return 0;
					else
						return -1;
				}else if(i == values2.length){
					return 1;
				}else{
					// A non-numeric piece counts as Integer.MAX_VALUE, so it ranks above any
					// number. Two non-numeric pieces, or numerically equal ones such as 1 and 01,
					// fall through to string comparison.
					int n1 = Integer.MAX_VALUE;
					try{n1 = Integer.parseInt(values1[i]);}catch(Exception e){}
					
					int n2 = Integer.MAX_VALUE;
					try{n2 = Integer.parseInt(values2[i]);}catch(Exception e){}
					
					if(n1 != n2){
						return n1 - n2;
					}else{
						int m = values1[i].compareTo(values2[i]);
						if(m != 0){
							return m;
						}
					}
				}
			}
			return 0;
		}
	}
	
}

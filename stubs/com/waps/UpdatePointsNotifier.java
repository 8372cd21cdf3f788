// Stand-in for the offers wall's SDK (com.waps), not the real service: see README.md.
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}

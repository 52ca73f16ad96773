// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): a bus route search's answer, its paths.
// The stand-in search never finds a route, so it never makes one.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult {
	private List<BusPath> paths = new ArrayList<BusPath>();

	BusRouteResult() {
	}

	public List<BusPath> getPaths() {
		return paths;
	}
}

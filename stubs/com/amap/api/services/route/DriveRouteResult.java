// Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; AMap's route server
// can't be had): a drive route search's answer, its paths.
// The stand-in search never finds a route, so it never makes one.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
	private List<DrivePath> paths = new ArrayList<DrivePath>();

	DriveRouteResult() {
	}

	public List<DrivePath> getPaths() {
		return paths;
	}
}

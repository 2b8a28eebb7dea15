// Stand-in for the Baidu place server's data: the place list in stubs/data/places.tsv (or the file named by -Dstubs.places), read once.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Places {
	private static List<PoiInfo> places;

	/** 每行：名称、地址、城市、纬度、经度，以制表符分隔；# 开头为注释 */
	public static synchronized List<PoiInfo> all() {
		if (places == null) {
			String file = System.getProperty("stubs.places", "stubs/data/places.tsv");
			List<PoiInfo> list = new ArrayList<PoiInfo>();
			try {
				for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
					if (line.trim().isEmpty() || line.startsWith("#")) {
						continue;
					}
					String[] f = line.split("\t");
					PoiInfo poi = new PoiInfo();
					poi.name = f[0];
					poi.address = f[1];
					poi.city = f[2];
					poi.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
					list.add(poi);
				}
			} catch (IOException e) {
				// A missing or unreadable file throws on the first search. A line with fewer than
				// five fields, or a bad number, also throws.
				throw new RuntimeException("place list not readable: " + Paths.get(file).toAbsolutePath(), e);
			}
			places = list;
		}
		return places;
	}
}

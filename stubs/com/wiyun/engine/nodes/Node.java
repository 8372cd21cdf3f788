// Stand-in for the WiEngine game engine (com.wiyun.engine), not the engine: see README.md.
// It stores what it is told and draws nothing.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

public class Node {
	private final List<Node> children = new ArrayList<Node>();

	public void addChild(Node child) {
		children.add(child);
	}

	public List<Node> getChildren() {
		return children;
	}
}

/*
 * Collects the modules a ListItemBinder places in each row, with one list per slot: top, detail,
 * icon, extra icon, left and bottom. Each add method rejects null and returns this, so calls
 * chain, and list order is the order in which getView creates and binds the modules. copy and
 * clone build a new builder with fresh lists holding the same module instances. Later adds on
 * either side therefore stay separate, while the modules themselves are shared.
 */
package com.baidu.baidulife.view.detail;

import java.util.ArrayList;
import java.util.List;

public final class ModuleBuilder implements Cloneable {
	
	final ListItemBinder owner;
	
	final List topModules;
	
	final List detailModules;
	
	final List iconModules;
	
	final List leftModules;
	
	final List bottomModules;
	
	final List extraIconModules;
	
	ModuleBuilder(ListItemBinder owner) {
		this.owner = owner;
		topModules = new ArrayList();
		detailModules = new ArrayList();
		iconModules = new ArrayList();
		leftModules = new ArrayList();
		bottomModules = new ArrayList();
		extraIconModules = new ArrayList();
	}
	
	private ModuleBuilder(ListItemBinder owner, ModuleBuilder start) {
		this.owner = owner;
		topModules = new ArrayList();
		detailModules = new ArrayList();
		iconModules = new ArrayList();
		leftModules = new ArrayList();
		bottomModules = new ArrayList();
		extraIconModules = new ArrayList();
		// Only the list contents are copied; the module objects are shared with the source
		// builder.
		topModules.addAll(start.topModules);
		leftModules.addAll(start.leftModules);
		detailModules.addAll(start.detailModules);
		iconModules.addAll(start.iconModules);
		bottomModules.addAll(start.bottomModules);
		extraIconModules.addAll(start.extraIconModules);
	}
	
	/**
	 * getView relies on this copy, so its lists cannot change after the first row is built.
	 */
	public final ModuleBuilder copy() {
		return new ModuleBuilder(owner, this);
	}
	
	public final ModuleBuilder addTop(ItemModule view) {
		if(null == view)
			throw new NullPointerException("null == view");
		topModules.add(view);
		return this;
	}
	
	public final ModuleBuilder addDetail(ItemModule view) {
		if(null == view)
			throw new NullPointerException("null == view");
		detailModules.add(view);
		return this;
	}
	
	public final ModuleBuilder addIcon(ItemModule view) {
		if(null == view)
			throw new NullPointerException("null == view");
		iconModules.add(view);
		return this;
	}
	
	public final ModuleBuilder addExtraIcon(ItemModule view) {
		if(null == view)
			throw new NullPointerException("null == view");
		extraIconModules.add(view);
		return this;
	}
	
	public final ModuleBuilder addLeft(ItemModule view) {
		if(null == view)
			throw new NullPointerException("null == view");
		leftModules.add(view);
		return this;
	}
	
	public final ModuleBuilder addBottom(ItemModule view) {
		if(null == view)
			throw new NullPointerException("null == view");
		bottomModules.add(view);
		return this;
	}
	
	/**
	 * Delegates to copy instead of Object.clone, so there is no CloneNotSupportedException path.
	 */
	@Override
	public final Object clone() {
		return copy();
	}

}

/*
 * Holds an ordered list of script objects attached to an entity. Each ScriptCode offers init,
 * update and dispose hooks plus inited and needRemove flags, which code that walks getScriptCodes
 * can read.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

import java.util.LinkedList;

public class Scripting extends Component {

	/**
	 * Its hooks do nothing by default, so subclasses override only what they need.
	 */
	public static class ScriptCode {
		boolean inited = false;
		boolean needRemove = false;
		
		public void init(Scripting scripting, Entity e) {
			
		}
		
		public void update(Scripting scripting, Entity e, float delta) {
			
		}
		
		public void dispose(Scripting scripting, Entity e) {
			
		}

		public boolean isInited() {
			return inited;
		}

		public boolean isNeedRemove() {
			return needRemove;
		}

		/**
		 * Only sets a flag; the script stays in the list until a reader of isNeedRemove removes
		 * it.
		 */
		public void removeSelf() {
			this.needRemove = true;
		}

		public void setInited(boolean inited) {
			this.inited = inited;
		}
		
	}
	
	LinkedList<ScriptCode> scriptCodes = new LinkedList<ScriptCode>();

	public Scripting add(ScriptCode code) {
		scriptCodes.add(code);
		return this;
	}
	
	public LinkedList<ScriptCode> getScriptCodes() {
		return scriptCodes;
	}
	
}

/*
 * Holds one icon fixed at construction; each execute sets that icon on the Selection passed in, so
 * one instance serves many selections.
 */
package com.talvovex.teemo.componentsupport;

import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Selection.SelectionCommand;
import com.talvovex.teemo.components.Selection.SelectionIcon;

public class ChangeSelectionIconTo implements SelectionCommand {
	SelectionIcon icon = SelectionIcon.None;

	public ChangeSelectionIconTo(SelectionIcon icon) {
		super();
		this.icon = icon;
	}

	@Override
	public void execute(Selection selection) {
		selection.setIcon(icon);
	}
}

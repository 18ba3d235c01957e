package com.galnefen.janchor.helper;

import com.galnefen.janchor.constants.AppfolderConstant;

/**
 * The app's folders: getDir and the folder names are AppfolderConstant's.
 */
public class AppDirectoryHelper extends AppfolderConstant {
}

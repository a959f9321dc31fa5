/*
 * Request body of the unused upload_pic(BuildingPart) call; nothing fills it.
 */
package com.zf.comlib.entity;

public class BuildingPart {
}

/*
 * Package-private class with no fields or methods; ArticleDao takes lists of it.
 */
package com.zenrilix.desires.helper;

class ArticleInst {
}

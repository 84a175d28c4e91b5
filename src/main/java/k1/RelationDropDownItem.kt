package k1

/**
 * A nominee relation kept beside the relation drop-down list: code and name. The third constructor
 * argument is stored as given (the nominee screen passes 14); nothing reads it.
 */
class RelationDropDownItem(val code: String, val name: String, val extra: Int)

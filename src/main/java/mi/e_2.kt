/*
 * Declares an element type whose b and P0 only recognise keys that point at itself. That is the
 * case for the companion b_2, or for a mi.b_2 key whose a accepts this element's key.
 */
package mi

public interface e_2 : g_2.b_2 {

    public fun <T> F0(continuation: d<T>): d<T>

    public fun U(continuation: d<*>)

    public override fun <E : g_2.b_2> b(key: g_2.c_2<E>): E? {
        if (key is mi.b_2) {
            return if (key.a(this.key)) {
                @Suppress("UNCHECKED_CAST")
                key.b(this) as? E
            } else null
        }
        @Suppress("UNCHECKED_CAST")
        return if (b_2 === key) this as E else null
    }


    public override  fun P0(key: g_2.c_2<*>): g_2 =
        if(key is mi.b_2){
            if (key.a(this.key)&&key.b(this) != null){
                    h_2.g
            }else{
                    this
            }
        }else{
            if(b_2===key) h_2.g
            else this
        }

  public companion object b_2 : g_2.c_2<e_2>

}

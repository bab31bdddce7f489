package storage.keyvalue.core

import com.orhanobut.hawk.Hawk

/**
 * The app's key-value store (Hawk, started in MzkApp). Values are kept under the KEY_* names.
 */
object LocalStore {
    fun <T> get(key: String): T = Hawk.get(key)

    fun <T> put(key: String, value: T): Boolean = Hawk.put(key, value)

    fun remove(key: String): Boolean = Hawk.delete(key)

    fun delete(key: String): Boolean = Hawk.delete(key)
}

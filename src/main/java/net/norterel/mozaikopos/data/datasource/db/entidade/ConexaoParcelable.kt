/*
 * Wraps a Conexao so it can travel in an Android Parcel, using Parceler's IdentityCollection so
 * each instance is written once and shared references are rebuilt. CREATOR and writeToParcel each
 * start a fresh collection and hand off to the companion read and write. Those two must keep the
 * same order: reference key, protocolo, host, padrao, nome, id, porta, contexto.
 */
package net.norterel.mozaikopos.data.datasource.db.entidade

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException

class `Conexao$$Parcelable` constructor(private var conexao: Conexao) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the wrapped Conexao typed as Any.
     */
    fun getParcel(): Any {
        return conexao
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        write(conexao, out, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Conexao$$Parcelable`> = object : Parcelable.Creator<`Conexao$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `Conexao$$Parcelable` {
                return `Conexao$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Conexao$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(conexao: Conexao, dest: Parcel, flags: Int, references: IdentityCollection) {
            // An instance already written is stored only as its reference id
            val refId = references.getKey(conexao)
            if (refId != -1) {
                dest.writeInt(refId)
                return
            }
            // A new instance takes a fresh key from put, and that key is written before the fields
            // so read can tell a new entry from a back-reference.
            dest.writeInt(references.put(conexao))
            dest.writeString(conexao.protocolo)
            dest.writeString(conexao.host)
            // padrao is stored as 1 or 0, and read treats only 1 as true.
            dest.writeInt(if (conexao.padrao) 1 else 0)
            dest.writeString(conexao.nome)
            dest.writeLong(conexao.id)
            dest.writeString(conexao.porta)
            dest.writeString(conexao.contexto)
        }

        @JvmStatic
        fun read(source: Parcel, references: IdentityCollection): Conexao {
            val _id_conexao_0 = source.readInt()
            // A known key is either a back-reference to a finished instance or, while still
            // reserved, an object that reaches itself during its own construction.
            if (references.containsKey(_id_conexao_0)) {
                if (references.isReserved(_id_conexao_0)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return references.get<Any>(_id_conexao_0) as Conexao
            }
            val o = Conexao()
            // The instance is held under a reserved key while its fields are read, then stored
            // under the key from the parcel so later back-references resolve to it.
            val id_conexao_0 = references.reserve()
            references.put(id_conexao_0, o)
            o.protocolo = source.readString()
            o.host = source.readString()
            val bool_0 = source.readInt()
            o.padrao = bool_0 == 1
            o.nome = source.readString()
            o.id = source.readLong()
            // porta cannot be null, so a parcel holding null here makes read throw.
            o.porta = source.readString()!!
            o.contexto = source.readString()
            references.put(_id_conexao_0, o)
            return o
        }
    }
}

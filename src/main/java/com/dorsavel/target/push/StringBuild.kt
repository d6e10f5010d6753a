package com.dorsavel.target.push

class StringBuild {
    companion object {
        val usernames = arrayListOf(
            "Zygosis",
            "Epistrophe",
            "Luminous",
            "Cepivorous",
            "Abderian",
            "Diathesis",
            "Hirrient",
            "Abderian",
            "Cosmopolitan",
            "Narcomancy",
            "Subrident",
            "Abderian",
            "Phoenix",
            "Proboscidate",
            "Alamode",
            "Mimesis",
            "Arctician",
            "Luminous",
            "Sarinda",
            "Aardwolf",
            "Pseudogyny",
            "Reliquiae",
            "Fainharsky",
            "Speciekfish",
            "Libidinist",
            "Aardwolf",
            "Clitter",
            "Zebroid",
            "Gastrology",
            "Claviform",
            "Accidence",
            "Incunabula",
            "Ballottement",
            "Aardwolf",
            "Luminous",
            "Cudbear",
            "Luminous",
            "Tabouret",
            "Hyperemesis",
            "Tricerihm",
            "Killjoy",
            "Codswallop",
            "PevicGlitch",
            "Sojourn",
            "Mondegreen",
            "Octothorpe",
            "FlashrepElixir",
            "Phalanx",
            "PutamWigout",
            "ApunSnout",
            "WoltersBlock",
            "Mudslinger",
            "Borborygmous",
            "Befuddled",
            "Buffoon",
            "Snollygoster",
            "Calaboose",
            "Fiduciary",
            "Bladvass",
            "Proctor",
            "Orgulous",
            "Blubber",
            "Topsyturvy",
            "Mudpuppy",
            "Fuggynapvp",
            "Tuquemily2",
            "Blowback",
            "Girdlerig2001",
            "Doldrums",
            "Dodecahedron",
            "Kerfuffle",
            "Blindside",
            "Tarboosh",
            "Pussyfoot",
            "Spewvidsnz",
            "Thespian",
            "Burnsides",
            "Philtrum",
            "Mizzenmast",
            "Ragamuffin",
            "Kitthoge",
            "IncorZyrian",
            "CalcesZyrian",
            "KidlunSalvo",
            "Teleonomy",
            "Rogatory",
            "Abderian",
            "Luminous",
            "Itzz_cookGraben",
            "Nervifolious",
            "Kakidrosis",
            "Pillory",
            "Pholidosis",
            "SelfawNummy",
            "Suppliant",
            "Crubeen",
            "Aeromancy",
            "Andante",
            "Luminous",
            "Premundane",
            "Timenoguy",
            "Abattoir",
            "Adespota",
            "Luminous",
            "Ultramontane",
            "Sacculiform",
            "Novitiate",
            "Sophiology",
            "Propitiate",
            "Decrescendo",
            "Transept",
            "Acrimony",
            "Ocellated",
            "Soliform",
            "Zyriandan_cz",
            "Momegies10",
            "Doohickey",
            "Planity",
            "Abattoir",
            "Tournure",
            "Babushka",
            "Vertigo",
            "MissagDingy",
            "Jabberwocky",
            "Brouhaha",
            "Abecedarian",
            "Godu92Doodle",
            "Eggcorn",
            "Daxtron2Blamps",
            "Bardolatry",
            "Pandemonium",
            "Festooned",
            "Blowhole",
            "Spoonerism",
            "Concoction",
            "ChancorsJuju",
            "Masticate",
            "Widdershins",
            "SkelaitDinghy",
            "Scuttlebutt",
            "Yaffleman3400",
            "Clapboard",
            "Daedalleez1",
            "Henpeck",
            "Snarkyte2345",
            "Mahatma",
            "Dodecahedron",
            "Panache",
            "Halfwit",
            "Godwottery",
            "Rickshaw",
            "Indubitably",
            "Fortuitous",
            "Foxyrio9705",
            "Boogleniczz",
            "Hogwash",
            "Potpourri",
            "Apivorous",
            "Firebrand",
            "Woebegone"
        )
        val turkishTitles = arrayListOf(
            "Kazançları❌2️⃣ kat arttırdık",
            "Şansınızı deneyin\uD83D\uDCAA",
            "\uD83D\uDD25\uD83D\uDD25  Burada herkes kazanabilir",
            "Herhangi bir miktarı hemen kazanın ₺",
            "💎 Kazançlar %98 arttırıldı 💎",
            "Bugün şansınız yaver gidecek \uD83C\uDFAF",
            "Bugün Jackpot günü\uD83E\uDD47",
            "20.000₺ bonus kazandınız!! \uD83D\uDC8B",
            "Şu bonusu alın..",
            "Yoruldunuz mu? Gelin ve rahatlayın \uD83D\uDCB0",
            "Hesabınızda 200₺ var",
            "Jackpotu yakalamayı deneyin!",
            "Tıklayın ve paranızı alın! ₺",
            "Hayatınızı bugün değiştirin! \uD83C\uDFCE",
            "Telefon üzerinden para kazanın! \uD83D\uDCF2",
            "Paralar sizi bekliyor! Harekete geçin! ♂",
            "1 milyondan fazla Jackpot sizi bekliyor",
            "Acele edin! Hediye dağıtımımız var! \uD83C\uDF81",
            "Şanslısınız – bonusunuzu alın! \uD83C\uDF81",
            "Gelip kazanma zamanı \uD83C\uDF89",
            "Bugün herkes kazanıyor ₺",
            "Bir kişi 100.000 kazandı...",
            "Daha zengin olmak istersiniz, değil mi?",
            "Gidip rahatlama zamanı!",
            "Birisi yine kazandı ama bu kişi siz değilsiniz.",
            "Burada mısınız? Oyunda bekliyoruz! + 50 BÇ \uD83C\uDF81",
            "Jackpot 24 saatliğine ikiye katlandı!  \uD83C\uDFC3\u200D♂️",
            "Acele edin! Paralar fazla beklemez! \uD83C\uDFC3\u200D♂️",
            "Yeni bir oyun ekledik! Gelin! \uD83D\uDCB0",
            "Sıkıldınız mı? 100 yatırın  \uD83D\uDCB0",
            "Haftanın Jackpotu +1 500 000 ₺",
            "\uD83D\uDD25\uD83D\uDD25\uD83D\uDD25Hediye olarak para veriyoruz",
            "\uD83D\uDCA5Çevirin ve kazanın!",
            "\uD83D\uDCA5 Kazancınız 150000 \uD83D\uDCA5",
            "Her para yatırmada X2",
            "Hey, adamım, paran burada \uD83D\uDCB6",
            "BMW ister misin? Çevir! \uD83D\uDC8B"
        )

        val turkishBodies = arrayListOf(
            "Hafta sonu harcanan parayı geri kazanma zamanı \uD83D\uDCB8",
            "Hey kanka, bugün herkes şanslı olacak diyorlar\uD83E\uDD11",
            "Dostum, uzun zamandır görüşememiştik, haydi bunu değiştirelim\uD83D\uDE41",
            "Uygulama şimdi neden 5 kat daha fazla ziyaretçi alıyor?\uD83E\uDDD0",
            "Doğum günümüz ve para dağıtımı dolayısıyla ₺",
            "Bir kez kazanın – ömrünüz boyunca harcayın\uD83E\uDD11",
            "Yakında uygulamayı sileceğiz; aksi takdirde, herkes kazanacak\uD83D\uDE41",
            "10.000’den fazla oyuncu jackpot elde etti bile! Şimdi harekete geçin!",
            "Yeni slotlar! Kazanma şansı 10 kat daha fazla!",
            "Herkes için MEGA KAZANÇ, bugün jackpot elde edin!",
            "Hediyenizi yakalayın! Bakiyenizi bugün zirveye taşıyın\uD83E\uDD11",
            "Yeni bir araba mı istiyorsunuz? Gelin, çevirin; para sizi bekliyor!",
            "Ekstra nakit var! Gelin, çevirin; nakdi alın!",
            "17 MİLYON bu hafta çekildi bile; siz neyi bekliyorsunuz?",
            "Ne yapacağınızı bilmiyor musunuz? Jackpot elde etme zamanı",
            "Cömert ay\uD83D\uDD25gelin, para yatırın ve nakdi yakalayın\uD83E\uDD11",
            "Hey, dostum, bir milyon kazanmak ister misin?\uD83D\uDCB5",
            "Ah, vay canına, bunu gördünüz mü!? Gelin ve kazanın!\uD83E\uDD1F",
            "Bugün değilse ya ne zaman? Para yatırın ve parayı alın\uD83D\uDCB0",
            "Son bir gün daha; sonrasında şansınızı kaçıracaksınız... acele edin! ⏰",
            "Slotlar para dolu ve sizi bekliyor, gelin\uD83D\uDE09",
            "Çalışmaktan yoruldunuz mu? Uygulamadan para kaldırın\uD83D\uDCAA",
            "Zaten zenginseniz bugün oynamayın\uD83D\uDCB0",
            "Bugün Kutsal Şans günü, slotları hemen çevirin!",
            "Bir ara verin, çalışmayı bırakın, bir kez oynayın\uD83C\uDFB0",
            "Ahmet slotları çevirdi ve Ahmet’in şimdi yeni bir BMW’si var",
            "Hoş bir slot çevirme ile akşamınızı geçirin",
            "Kedinizle ilgilenin ve slotları çevirin",
            "Şansınız sizi bekliyor, oyuna başlayın!",
            "Çarkıfelek şimdiden başladı bile, bonuslarınızı alın.",
            "Gidin ve bağımlılık neymiş öğrenin",
            "Bonusunuzu alın\uD83C\uDF81",
            "Bonusunuzu henüz aktifleştirmediniz.",
            "Büyük kazançlar sizi bekliyor \uD83D\uDCB0",
            "Favori oyunlarınızı oynayın!",
            "Sizi bekliyoruz!",
            "Uygulamaya girin ve bir bonus alın.",
            "Bizden bir hediye \uD83C\uDF81",
            "Gelin oynayın!",
            "Şansınızı şimdi deneyin, bakiyenizi tazeleyin\uD83D\uDE00",
            "Jackpot elde etme şansını mı kaçırıyorsunuz; oynamaya şimdi başlayın\uD83C\uDFB0"
        )

        /**
         * Builds a notification JSON for the given language code; unknown codes get the Russian text.
         */
        fun getString(lang: String): String {
            when (lang) {
                "crh", "ota", "tur" -> return "{\"items\": [\n" +
                        "        {\n" +
                        "          \"title\": \"" + turkishTitles.get(kotlin.random.Random.nextInt(0, turkishTitles.size)) + "\",\n" +
                        "          \"body\": \"" + turkishBodies.get(kotlin.random.Random.nextInt(0, turkishBodies.size)) + "\"\n" +
                        "        }\n" +
                        "      ]\n" +
                        "}"
                "deu", "ger" -> {
                    val usernameDeu = usernames.get(kotlin.random.Random.nextInt(0, usernames.size))
                    val amountDeu = String.format("%,d", kotlin.random.Random.nextInt(40000, 400000))
                    return "{\"items\": [\n" +
                            "        {\n" +
                            "          \"title\": \"Skid des Tages. Bist du schwach\",\n" +
                            "          \"body\": \"Der Spieler " + usernameDeu + " hat heute den Jackpot geknackt und " + amountDeu + " Rubel gewonnen. Es ist Zeit, Einnahmen zu erzielen.\\nKlicken Sie hier und holen Sie sich den Lavendel!\"\n" +
                            "        }\n" +
                            "      ]\n" +
                            "}"
                }
                "ita" -> {
                    val usernameIta = usernames.get(kotlin.random.Random.nextInt(0, usernames.size))
                    val amountIta = String.format("%,d", kotlin.random.Random.nextInt(40000, 400000))
                    return "{\"items\": [\n" +
                            "        {\n" +
                            "          \"title\": \"Skid del giorno. Sei debole?\",\n" +
                            "          \"body\": \"Il giocatore " + usernameIta + " ha colpito il jackpot oggi e ha vinto " + amountIta + " rubli. È tempo di guadagnare.\\nFai clic qui e raccogli la lavanda!\"\n" +
                            "        }\n" +
                            "      ]\n" +
                            "}"
                }
                "and", "cpe", "eng", "enm" -> {
                    val usernameEng = usernames.get(kotlin.random.Random.nextInt(0, usernames.size))
                    val amountEng = String.format("%,d", kotlin.random.Random.nextInt(40000, 400000))
                    return "{\"items\": [\n" +
                            "        {\n" +
                            "          \"title\": \"Skid of the day. Are you weak?\",\n" +
                            "          \"body\": \"The player " + usernameEng + " hit the jackpot today and won " + amountEng + " rubles. It's time to get earnings.\\nClick here and pick up!\"\n" +
                            "        }\n" +
                            "      ]\n" +
                            "}"
                }

            }
            val usernameRus = usernames.get(kotlin.random.Random.nextInt(0, usernames.size))
            val amountRus = String.format("%,d", kotlin.random.Random.nextInt(40000, 400000))
            return "{\"items\": [\n" +
                    "        {\n" +
                    "          \"title\": \"Занос дня. А тебе слабо?\",\n" +
                    "          \"body\": \"Игрок " + usernameRus + " сегодня сорвал куш и вывел " + amountRus + " руб. Самое время рубить бабос.\\nЖми сюда и поднимай лавандос!\"\n" +
                    "        }\n" +
                    "      ]\n" +
                    "}"
        }

    }
}
